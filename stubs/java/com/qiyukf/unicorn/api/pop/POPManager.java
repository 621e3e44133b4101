/*
 * Stand-in for the QiYu customer-service SDK's POPManager (com.qiyukf.unicorn.api.pop, not
 * served): the chats opened so far (see Unicorn).
 */
package com.qiyukf.unicorn.api.pop;

import com.qiyukf.unicorn.api.Unicorn;

import java.util.List;

public class POPManager {
    public static List<Session> getSessionList() {
        return Unicorn.sessions();
    }
}
