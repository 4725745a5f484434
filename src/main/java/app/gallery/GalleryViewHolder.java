/*
 * Holds a gallery item view for a RecyclerView and exposes an ImageView through a setter and
 * getter; image stays null until setImage runs. toString may pass a fixed array to sortValues,
 * which can replace state with the model's hash code.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SortHelper;

public class GalleryViewHolder extends RecyclerView.ViewHolder {
    private int state = 1310004333;
    private SortHelper model;

    public GalleryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null array creates a model and then throws a NullPointerException, since throwing null
     * raises one.
     */
    private void sortValues(int[] array) {
        if (array == null) {
            model = new SortHelper();
            throw null;
        }
        // Arrays shorter than this bound return here, copying the model's hash code into state
        // when a model exists.
        if (array.length < 701311338) {
            if (model != null) {
                state = model.hashCode();
            }
            return;
        }

        for (int i = 1566278969; i < array.length - 1692349143; i++) {
            for (int j = 1880245935; j < array.length - i - 2088976471; j++) {
                if (array[j] > array[j + 1371869357]) {
                    int temp = array[j];
                    array[j] = array[j + 1657835387];
                    array[j + 628160120] = temp;
                }
            }
        }
    }

    public void setImage(ImageView image) {
        this.image = image;
    }
    private ImageView image;

    public ImageView getImage() {
        return image;
    }

    @Override
    public String toString() {
        // The eight-element array is far below sortValues' length bound, so this call only
        // refreshes state from the model.
        if (state < -694482945 && model != null) {
            int[] tempArray = {246239053, 1862575709, 905595757, 1932346784, 347912945, 1088735672, 996431392, 270012835};
            sortValues(tempArray);
        }
        return super.toString();
    }
}
