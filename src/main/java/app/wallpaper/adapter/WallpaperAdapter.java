/*
 * Shows wallpaper thumbnails in a RecyclerView and turns every fifth position into a native ad
 * slot when the ad setting is on. getItemViewType picks the slot kind and onCreateViewHolder
 * inflates an ad card or a wallpaper row. onBindViewHolder either loads an ad into the container
 * or loads the thumbnail with Glide. Ad slots occupy positions in items, so getItemCount is the
 * list size and entries at ad positions are not read. Row taps report the position and the whole
 * list to listener.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppSettings;

import com.bumptech.glide.Glide;
import com.norterix.shrotvideoindia.AppModel.WallpaperList;
import com.norterix.shrotvideoindia.R;

import interfaces.ItemClickListener;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every non-ad position must hold a WallpaperList, because binding casts the entry.
     */
    public ArrayList<Object> items;
    public final Context context;
    /**
     * May stay null, in which case clicks do nothing.
     */
    public ItemClickListener listener;

    public WallpaperAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with ads on: position 10 gives 10 % 5 = 0 and becomes an ad, while position 11
        // stays a wallpaper.
        if (AppSettings.isTwoNativeAdEnabled(context)) {
            if (position % 5 == 0) {
                return 0; // Native Ad
            }
        }
        return 1; // Normal Item
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_card, parent, false);
            return new NativeAdViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_card_videocategory, parent, false);
            return new NativeAdViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaperone, parent, false);
        return new WallpaperViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {

            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;

            // If the setting reads off here, the ad container is hidden rather than loaded.
            if (AppSettings.isTwoNativeAdEnabled(context)) {
                SharedPreferences sp = context.getSharedPreferences("Minigame",
                        Context.MODE_PRIVATE);
                // The ad unit id is read from the Minigame preferences, under a key that differs
                // from the other wallpaper adapter's.
                String AdmobNative = sp.getString("admob_native_id12", "");

                AdManager.loadNativeAdBanner(context, AdmobNative, AppSettings.getNativeAdBannerCallback(context), adHolder.adContainer, false);

            } else {
                adHolder.adContainer.setVisibility(View.GONE);
            }

        } else if (holder.getItemViewType() == 2) {

            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;

            adHolder.adContainer.setVisibility(View.GONE);

        } else if (holder instanceof WallpaperViewHolder) {
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
            // Only non-ad positions reach here, so the cast assumes a wallpaper entry at this
            // index.
            WallpaperList wallpaperListModel = (WallpaperList) items.get(position);

            // Glide fetches the thumbnail and sets it on the row's ImageView.
            Glide.with(context).load(wallpaperListModel.getImage_thumb()).into(wallpaperViewHolder.thumbnail);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (WallpaperAdapter.this.listener != null) {
                        ItemClickListener itemClickListener = WallpaperAdapter.this.listener;
                        // getAdapterPosition includes ad slots, so it matches indexes into items.
                        itemClickListener.onItemClick(itemView, getAdapterPosition(), WallpaperAdapter.this.items);
                    }
                }
            });
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout adContainer;

        public NativeAdViewHolder(View view) {
            super(view);

            adContainer = view.findViewById(R.id.adContainer);

        }
    }
}
