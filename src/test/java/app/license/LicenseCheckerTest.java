package app.license;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The licence check: the licence server refuses here, and a failure in the caller's handling is
 * logged, never thrown.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    @Test
    public void theCheckIsRefusedAndItsFailuresStayInside() {
        List<Integer> answers = new ArrayList<>();
        LicenseChecker.check(RuntimeEnvironment.getApplication(), new LicenseChecker.LicenseCallback() {
            @Override
            public void onResult(int response, String responseData, String signature) {
                answers.add(response);
                throw new IllegalStateException("not licensed");
            }
        });
        assertEquals(1, answers.size());
        // 0 would be a licensed answer
        assertNotEquals(0, (int) answers.get(0));
    }
}
