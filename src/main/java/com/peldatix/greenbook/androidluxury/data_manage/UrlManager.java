/*
 * Builds the server URLs that the app requests or opens. The constructor reads the domain and the
 * path segments from string resources once. Most builders then append the user id and secure
 * number read from PreferencesHelper at call time, so they follow whatever credentials were saved
 * last. The login and balance builders take the credentials as arguments instead, which lets
 * loginGetReq check a pair before it is saved.
 */
package com.peldatix.greenbook.androidluxury.data_manage;

import android.content.Context;

import com.peldatix.greenbook.androidluxury.R;

public class UrlManager {

    private Context context;
    private PreferencesHelper preferencesHelper;
    private String domain, homePrefix;
    private String join,card;
    private String u_deals, u_deals_new, u_bonus, u_bonus_my, u_booking2, u_sponsorship, u_push, u_faq, u_general15, u_suppliers_list;

    public UrlManager(Context context){

        this.context = context;
        // Its values are not cached here; each builder call reads the preferences again.
        preferencesHelper = new PreferencesHelper(this.context);

        // Constant
        domain = this.context.getResources().getString(R.string.domain);
        homePrefix = this.context.getResources().getString(R.string.home_prefix);
        u_deals = this.context.getResources().getString(R.string.u_deals);
        u_deals_new = this.context.getResources().getString(R.string.u_deals_new);
        u_bonus = this.context.getResources().getString(R.string.u_bonus);
        u_bonus_my = this.context.getResources().getString(R.string.u_bonus_my);
        u_booking2 = this.context.getResources().getString(R.string.u_booking2);
        u_sponsorship = this.context.getResources().getString(R.string.u_sponsorship);
        u_push = this.context.getResources().getString(R.string.u_push);
        u_faq = this.context.getResources().getString(R.string.u_faq);
        u_general15 = this.context.getResources().getString(R.string.u_general15);
        card = this.context.getResources().getString(R.string.card);
        join = this.context.getResources().getString(R.string.join);
        u_suppliers_list = this.context.getResources().getString(R.string.u_suppliers_list);

    }

    // Login
    public String getLoginUrl(String loginUserId, String loginUserSec) {
        // Query-string form, e.g. domain + "?app=app_club&id=12&secure_num=abc" for id 12 and
        // secure number abc.
        return domain + "?app=app_club&id=" + loginUserId + "&secure_num=" + loginUserSec;
    }

    public String getSocialLoginUrl() {
        // The social login carries its data in the POST body, so only the action name goes in the
        // query.
        return domain + "?app=social_login";
    }

    // Home
    public String getBalansUrl(String homeUserId, String homeUserSec) {
        return domain + "?app=app_total_osh&id=" + homeUserId + "&secure_num=" + homeUserSec;
    }

    public String getHomeUrl() {
        // Path form: domain, prefix, id, "/", secure number. Before any login both stored values
        // are "", so the URL ends in the prefix followed by a lone "/".
        return domain + homePrefix + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }


    public String getCardUrl() {
        return domain + card + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    // Join
    public String getJoinUrl() {
        // The only builder that adds the fixed "new_req/" segment and no user credentials.
        return domain + "new_req/" + join;
    }


    public String getu_deals(){
        // The builders from here down follow getHomeUrl's pattern, each with its own resource
        // segment.
        return  domain + u_deals + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }
    public String getu_suppliers_list(){
        return  domain + u_suppliers_list + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String getu_deals_new(){
        return  domain + u_deals_new + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String getu_bonus(){
        return  domain + u_bonus + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_bonus_my(){
        return  domain + u_bonus_my + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_booking2(){
        return  domain + u_booking2 + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_sponsorship(){
        return  domain + u_sponsorship + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_push(){
        return  domain + u_push + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_faq(){
        return  domain + u_faq + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }

    public String u_general15(){
        return  domain + u_general15 + preferencesHelper.getUserID() + "/" + preferencesHelper.getUserSecureNumber();
    }


}
