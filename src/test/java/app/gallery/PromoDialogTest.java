package app.gallery;

import android.util.Base64;

import com.app.GameTest;
import com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos.PromoListener;

import org.junit.Test;

import java.util.Arrays;
import java.util.zip.Deflater;

import static org.junit.Assert.assertFalse;

/**
 * The promo dialog over the running game, given a promo string that is not whole deflate data.
 */
public class PromoDialogTest extends GameTest {
    private PromoDialog open(byte[] data) throws InterruptedException {
        String promo = Base64.encodeToString(data, Base64.DEFAULT);
        PromoDialog[] dialog = new PromoDialog[1];
        Thread build = new Thread(() -> dialog[0] = new PromoDialog(new PromoListener(), activity, promo));
        build.setDaemon(true);
        build.start();
        build.join(5000);
        assertFalse("the dialog is still being built", build.isAlive());
        return dialog[0];
    }

    @Test
    public void dataThatEndsEarlyOrIsNoDeflateDataGivesADialogWithNoConfig() throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[4000]);
        deflater.finish();
        byte[] whole = new byte[100];
        int length = deflater.deflate(whole);
        // Without its end the stream asks for more input than there is.
        assertFalse(open(Arrays.copyOf(whole, length - 4)).openCachedFile());
        assertFalse(open("no deflate data".getBytes()).openCachedFile());
    }
}
