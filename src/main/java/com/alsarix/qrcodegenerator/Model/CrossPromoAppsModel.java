/*
 * A read-only holder for one promoted app's icon link, name and redirect link; the class declares
 * no setter or constructor that assigns them.
 */
package com.alsarix.qrcodegenerator.Model;

/**
 * One cross-promoted app as AdvListViewAdapter shows it.
 */
public class CrossPromoAppsModel {
    private String iconLink;
    private String appName;
    private String redirectLink;

    public String getIconLink() {
        return iconLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getRedirectLink() {
        return redirectLink;
    }
}
