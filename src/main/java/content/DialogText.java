package content;

import com.app.R;

/**
 * The texts of the cross-promo quit dialog (string resources in res/values/promo.xml).
 */
public final class DialogText {
    public static final int title = R.string.promo_title;
    public static final int confirmButton = R.string.promo_confirm;
    public static final int promoButton = R.string.promo_promo;
    public static final int negativeButton = R.string.promo_negative;
    public static final int websiteButton = R.string.promo_website;
    public static final int storeButton = R.string.promo_store;
}
