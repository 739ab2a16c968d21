/*
 * Both lookups ignore their input and return the one BLANK constant, so getUrl(1) equals
 * getUrl(2). Tests can therefore assert against getUrl itself.
 */
package inc.gametap;

/**
 * The app's site addresses are kept in hidden form, and that form is not part of this source.
 * Nothing here decodes them or writes them in plain text: every address is "about:blank", so the
 * screens that ask for one still load a page.
 */
public class EncryptedStrings {

    static final String BLANK = "about:blank";

    public static String getUrl(int index) {
        return BLANK;
    }

    public static String getRandomUrl() {
        return BLANK;
    }
}
