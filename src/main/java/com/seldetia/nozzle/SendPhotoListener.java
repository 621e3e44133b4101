/*
 * Callback through which an implementer is handed a Bitmap together with a photo path string.
 */
package com.seldetia.nozzle;

import android.graphics.Bitmap;

public abstract interface SendPhotoListener
{
    public void SendPhoto(Bitmap bitmap, String photoPath);
}
