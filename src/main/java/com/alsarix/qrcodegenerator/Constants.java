/*
 * Holds shared string keys and names: the folder name and image-name prefix that EncodeActivity
 * writes into and GetHistoryList reads back, the extra key that carries a history screen title,
 * and a set of fixed type labels.
 */
package com.alsarix.qrcodegenerator;

public class Constants {

    public static final String TITLE_INTENT = "TITLE_INTENT";
    /**
     * EncodeActivity prefixes this to epoch seconds when no name is given, giving names like
     * "barcode1234_.jpg".
     */
    public static final String IMAGE_NAME = "barcode";
    /**
     * EncodeActivity writes into this folder and GetHistoryList lists it; changing it leaves
     * images saved under the old name out of the history list.
     */
    public static final String FOLDER_NAME = "QR_CODE_AV";
    
    public static final String CONSTANT_IS_DEVELOPER_MODE = "IS_DEVELOPER_MODE";

    public static final String ADS_LIST = "ADS_LIST";

    public static final String TEXT_INTENT = "Text";
    public static final String MAIL_INTENT = "Mail";
    public static final String MESSAGE_INTENT = "Message";
    public static final String CONTACT_INTENT = "Contact";
    public static final String WEBSITE_INTENT = "Website";
    public static final String PROFILE_INTENT = "Profile";
    public static final String BUSINESS_INTENT = "Business Profile";
    public static final String COMPANY_INTENT = "Company Profile";
}
