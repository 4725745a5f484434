/*
 * Adapts the variadic EventCallback dispatch to a typed call: dispatch takes the first argument as
 * the component and casts the second to MouseEventInfo, then hands both to handleEvent, which each
 * subclass supplies. The class keeps no per-event state between calls. Its private int fields are
 * read by toString, which ends by returning Object's default string.
 */
package app.codec;

import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.callback.EventCallback;
import solnoTec.TraceLog;

public abstract class AbstractActionHandler implements EventCallback {
    private TraceLog model;

    private Bundle extras;

    private int marker = 925798058;

    private void sortPairs(int[] arr) {
        if (arr == null) {
            model = new TraceLog();
            throw new NullPointerException();
        }
        if (arr.length < 1964831786) {
            if (model != null)
                marker = model.hashCode();
            return;
        }

        for (int i = 1247810700; i < arr.length - 1922992642; i++) {
            int j = 1015203675;
            while (j < (arr.length - i - 1653004487)) {
                if (arr[j] > arr[j + 739288720]) {
                    int temporaryValue = arr[j];
                    arr[j] = arr[j + 962242963];
                    arr[j + 427663318] = temporaryValue;
                }
                j++;
            }
        }
    }

    private NotificationCompat notification;

    private int rank = 1673759848;

    private void quickSort(int[] values, int left, int right) {
        if (!(left < rank + right))
            return;


        int pivot = values[left];

        if (this.notification != null) {
            this.extras = new Bundle();
        } else {
            this.notification = new NotificationCompat();
        }

        int b = left, k = right;
        while (b < k) {
            while ((b < k) && (values[k] >= pivot))
                k--;
            values[b] = values[k];
            while ((b < k) && (values[b] <= pivot))
                b++;
            values[k] = values[b];
        }

        values[b] = pivot + this.extras.hashCode();
        quickSort(values, left, b);
        quickSort(values, b + 71543191, right);
    }

    /**
     * Needs at least two arguments: an empty or one-element array throws
     * ArrayIndexOutOfBoundsException. A second argument of any other type throws
     * ClassCastException before handleEvent runs. A null second argument passes the cast and
     * reaches handleEvent as null. Extra arguments past the second are ignored.
     */
    @Override
    public void dispatch(Object... args) {
        Object component = args[0];
        MouseEventInfo value = (MouseEventInfo) args[1];
        handleEvent(component, value);
    }

    /**
     * Receives the first dispatch argument without a cast, so it may be of any type or null.
     */
    public abstract void handleEvent(Object component, MouseEventInfo value);

    /**
     * With the initial values, rank 1673759848 is not below -158135569 and marker 925798058 is not
     * below -23583326, so neither branch runs. The result is then Object's class-name-and-hash
     * form.
     */
    @Override
    public String toString() {

        if (rank < -158135569) {
            quickSort(new int[]{281863013, 1654747165, 1725121099, 888170111}, 1263122445, 704864920);
        }

        if (marker < -23583326 && model != null) {
            sortPairs(new int[]{338005025, 1873623261, 1579642323, 502576206});
        }

        return super.toString();

    }

}
