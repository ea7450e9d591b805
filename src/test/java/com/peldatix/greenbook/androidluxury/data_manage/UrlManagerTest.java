/*
 * Checks UrlManager's addresses against the domain the test build resolves. Login and balance
 * addresses take the ID and secure number passed in. Home, card, bonus and suppliers addresses
 * append the ID and secure number read from PreferencesHelper, and the join address uses neither.
 */
package com.peldatix.greenbook.androidluxury.data_manage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlManagerTest {

    @Test
    public void buildsClubAddressesFromDomainAndMember() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper preferencesHelper = new PreferencesHelper(context);
        // The stored values, 7 and 4321, differ from the passed ones, 5 and 99, so each assertion
        // shows which source a method reads.
        preferencesHelper.setUserID("7");
        preferencesHelper.setUserSecureNumber("4321");
        UrlManager urlManager = new UrlManager(context);

        assertEquals("http://localhost:8089/?app=app_club&id=5&secure_num=99", urlManager.getLoginUrl("5", "99"));
        assertEquals("http://localhost:8089/?app=app_total_osh&id=5&secure_num=99", urlManager.getBalansUrl("5", "99"));
        assertEquals("http://localhost:8089/home/7/4321", urlManager.getHomeUrl());
        assertEquals("http://localhost:8089/card/7/4321", urlManager.getCardUrl());
        assertEquals("http://localhost:8089/bonus_my/7/4321", urlManager.u_bonus_my());
        assertEquals("http://localhost:8089/suppliers_list/7/4321", urlManager.getu_suppliers_list());
        assertEquals("http://localhost:8089/new_req/join/", urlManager.getJoinUrl());
    }
}
