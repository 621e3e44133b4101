/*
 * Provides a full-screen reply input whose text goes back to the calling activity as a result.
 * process reads the target nickname and comment id from the Intent and puts the nickname in the
 * hint. It then focuses the field and asks for the soft keyboard 200 ms later. A tap on reply with
 * non-blank text returns code 333 carrying the text and comment id, and a tap on the outside area
 * just closes. controlKeyboardLayout is a separate static helper that scrolls a root view so an
 * edit area stays above the keyboard.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

/** 
* 全屏弹窗效果，用于全屏输入回复内容
*/
public class WriteHuaCommentsPopActivity extends BaseActivity {
    private EditText et_replyContent; // review内容
    private LinearLayout ll_replygroup;
    private View view_other;
    private TextView tv_reply;
    private RelativeLayout reply_populayout;
    private String nickname;
    /**
     * Comment id from the Intent, returned unchanged with the reply so the caller knows which
     * comment it answers.
     */
    private String commentid;
    
    @Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;

	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// ADJUST_RESIZE shrinks the window when the keyboard opens. Both window settings are
		// applied before super.process.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);		
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		super.process(savedInstanceState);
		Intent intent = getIntent();
		nickname = intent.getStringExtra("nickname");
		commentid = intent.getStringExtra("commentid");
		et_replyContent.setHint("回复"+nickname+":");
		tv_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank input is rejected after trimming, but the untrimmed text is what gets
				// returned.
				if(TextUtils.isEmpty(et_replyContent.getText().toString().trim())){
					Toast.makeText(WriteHuaCommentsPopActivity.this, "请填写回复内容", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				//不为空后，传到外界做请求接口操作
				Intent intent = new Intent();
				intent.putExtra("replycontent", et_replyContent.getText().toString());
				intent.putExtra("commentid", commentid);
				// 333 is the result code the caller has to check. No network request is made here.
				setResult(333, intent);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		view_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the default RESULT_CANCELED, so the caller
				// receives no reply.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		et_replyContent.setFocusable(true);
		et_replyContent.setFocusableInTouchMode(true);
		et_replyContent.requestFocus();
		
		// The keyboard request is deferred 200 ms on a Timer thread, after the focus request
		// above.
		new Timer().schedule(new TimerTask() {           
		    @Override
		    public void run() {
		        InputMethodManager inputManager =
		                    (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);                                
		        inputManager.showSoftInput(et_replyContent, 0); 
		    }       
		}, 200);  

	}
	
	
	@Override
	protected View createLinearBody() {
		reply_populayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.reply_populayout, null);
		et_replyContent = (EditText)reply_populayout.findViewById(R.id.et_replyContent);
		view_other =  reply_populayout.findViewById(R.id.view_other);
		tv_reply = (TextView) reply_populayout.findViewById(R.id.tv_reply);
		ll_replygroup = (LinearLayout) reply_populayout.findViewById(R.id.ll_replygroup);
		
		return reply_populayout;
	}
	
	
	@Override
	protected void requestNetData() {
		
	}
	
	//输入键盘，整体上移
	public static void controlKeyboardLayout(final View root, final View editLayout) {  
        // Runs on every global layout change of root. A gap of more than 100 px between the root
        // view's height and the visible bottom is taken as the keyboard being open.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
            @Override  
            public void onGlobalLayout() {  
                //获取当前根视图在屏幕上显示的大小  
                Rect r = new Rect();  
                root.getWindowVisibleDisplayFrame(r);  
                  
                int screenHeight = root.getRootView().getHeight();  
                int heightDifference = screenHeight - r.bottom;  
                if (heightDifference > 100) {
                	Log.v("hjb", "不可视区域高度大于100，则键盘显示");
                    int[] location = new int[2];  
                    //获取 editLayout在窗口中的位置  
                    editLayout.getLocationInWindow(location);
                    //计算root滚动高度，使editLayout显示在可见区域  
                    int srollHeight = (location[1] + editLayout.getHeight()) - r.bottom;  
                    root.scrollTo(0, srollHeight);
				}else {
					Log.v("hjb", "不可视区域高度小于100，则键盘隐藏");
					// When the keyboard is taken as closed, the view scrolls back to its original
					// position.
					root.scrollTo(0, 0);
				}
            }  
        });  
    }  

}
