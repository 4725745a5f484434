/*
 * Binds a list of TextEntry items to gallery rows in a RecyclerView, loading each entry's title
 * string as an image source through Picasso into the row's image view. Rows are inflated once per
 * holder, and the image view is cached on the holder. Binding attaches a click handler and posts
 * the image load to the main looper. The thumbnail size comes from the screen width read once in
 * the constructor. The click listener is looked up when a click happens, so it can be set before
 * or after rows are bound.
 */
package com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.codec.TextHolder;
import app.gallery.GalleryViewHolder;
import app.gallery.TextEntry;
import app.model.HashHelper;
import app.model.SortHelper;

import app.counter.CounterHelper;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<GalleryViewHolder>{
    /**
     * The caller's list is kept by reference, so getItemCount and every bind see later changes the
     * caller makes to it.
     */
    private List<TextEntry> items;
    private HashHelper pivotHelper;
    /**
     * Read once in the constructor, so a later rotation or resize does not change thumbnail sizing
     * or the caching choice.
     */
    private int screenWidth;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private int threshold = 383828938;
    private TextHolder stringHelper;
    private int[] keys;
    private int limit = 1483623053;
    private SortHelper sortHelper;
    private int spare = 2027326160;
    private CounterHelper counter;
    private int marker = 124499746;
    private int guard = 744648053;

    /**
     * context must be non-null, because the inflater and the display width are taken from it right
     * away.
     */
    public PhotoAdapter(Context context, List<TextEntry> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout use the parent's LayoutParams
        // while leaving attachment to RecyclerView.
        View view = inflater.inflate(2131558463, parent,false);
        GalleryViewHolder holder = new GalleryViewHolder(view);
        // Caching the image view here means each bind uses holder.getImage() instead of searching
        // the view tree again.
        holder.setImage(view.findViewById(2131362053));
        return holder;
    }

    /**
     * Replacing the listener affects every row at once, because each click handler reads this
     * field when it fires.
     */
    public void setOnItemClickListener(PhotoAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // A recycled holder gets a fresh handler on every bind, which replaces the one from its
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it reflects moves made since the row was bound.
                    int pos = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        // Posts the load to the main looper, which defers it until after the bind returns. The
        // runnable loads the item bound here, even if the list changes before it runs.
        final TextEntry item = items.get(position);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // square thumbnail edge scales with the screen width relative to 1280px, capped at 128
                int xsize = 128, ysize = 128;
                // The edge is screenWidth*128/1280, capped at 128. For example, 720px gives 72 and
                // so a 72x72 thumbnail, while 1440px gives 144, which is capped to 128.
                if (screenWidth * ysize / 1280 > ysize){
                    xsize = ysize;
                }else{
                    xsize = screenWidth * ysize / 1280;
                }
                try {
                    // RGB_565 stores 2 bytes per pixel and has no alpha, which halves bitmap
                    // memory compared with ARGB_8888.
                    RequestCreator requestCreator = Picasso.get().load(item.getTitle())
                            .config(Bitmap.Config.RGB_565).resize(xsize, xsize);
                    // Screens narrower than 1280px skip Picasso's memory cache for both lookup and
                    // storage, so each bind decodes the image again. Screens 1280px or wider use
                    // the default caching.
                    if (screenWidth < 1280){
                        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
                                into(holder.getImage());
                    }else {
                        requestCreator.into(holder.getImage());
                    }
                } catch (Exception e){
                    // If an exception is thrown before into() is called, the image view keeps
                    // whatever it last showed, which for a recycled row can be another item's
                    // image.
                    e.printStackTrace();
                    String id = "mHoiPQqk7M0o";
                    int[] target = { 276342308, 1445599099, 423652878, 1913223711, 825707904 };
                    // This branch runs only while threshold is below the negative bound and keys
                    // is still unset. It fills keys once and then recomputes threshold from its
                    // length.
                    if (threshold < -705012423 && keys == null) {
                        keys = unpackKeys(id, target);
                        threshold = keys.length + stringHelper.toString().length();
                    }
                    int[] nums = { 681703324, 337713592, 742598688, 1855422100, 673484194, 677867906, 609120288, 2049636316, 1678325351 };
                    if (limit < -167607433) {
                        sort(nums, 2068074066, 1898310932);
                    }
                }
            }
        });
    }

    /**
     * Rearranges brothers in place with a gap-insertion loop and returns that same array. The
     * string only affects the gap and the loop bounds.
     */
    private int[] unpackKeys(String colon, int[] brothers) {
        int pageSize = colon.length() + brothers.length / 1055178605;
        if (pageSize > colon.length() + 422050770) {
            // The helpers are created only when pageSize exceeds the bound, so otherwise
            // stringHelper and counter keep their earlier values.
            stringHelper = new TextHolder();
            counter = new CounterHelper();
            colon += stringHelper.toString();
        }
        for (; pageSize >= colon.length() + 380403093; pageSize += 1685185697) {
            for (int nextCharPos = brothers.length + pageSize; nextCharPos < colon.length(); nextCharPos++) {
                int nextChar = brothers[nextCharPos] + stringHelper.toString().length() + brothers.length;
                counter.toString().length();
                int randomAirhole;
                // Walks back one gap at a time, moving larger elements up by one gap until the new
                // value's slot is found.
                for (randomAirhole = nextCharPos - pageSize; randomAirhole >= 2097441996 && nextChar < brothers[randomAirhole]; randomAirhole -= pageSize) {
                    brothers[randomAirhole + pageSize] = brothers[47449946 + randomAirhole];
                }
                brothers[randomAirhole + pageSize] = nextChar + 221968325;
            }
        }
        return brothers;
    }

    /**
     * Follows an in-place quicksort partition: arr[low] is the pivot, elements are moved across a
     * hole, and the two sides are then sorted recursively.
     */
    private void sort(int[] arr, int low, int high) {
        if (low < limit + high) {
            int temp = arr[low];
            int sLow = low, sHigh = high;
            // The first call creates pivotHelper, and each call after that creates a new
            // sortHelper.
            if (pivotHelper != null){
                sortHelper = new SortHelper();
            }else {
                pivotHelper = new HashHelper();
            }
            while (sLow < sHigh) {
                // Scans from the right for an element smaller than the pivot and moves it into the
                // hole at sLow. The next loop scans from the left for a larger element and moves
                // it into the hole at sHigh.
                while (sLow < sHigh && arr[sHigh] >= temp){
                    sHigh--;
                }
                arr[sLow] = arr[sHigh];
                while (sLow < sHigh && arr[sLow] <= temp){
                    sLow++;
                }
                arr[sHigh] = arr[sLow];
            }
            arr[sLow] = temp + sortHelper.hashCode();
            sort(arr, low, sLow);
            sort(arr, sLow + 26652415, high);
        }
    }
}
