package interfaces;

import android.view.View;

import java.util.ArrayList;

/**
 * Called by the wallpaper adapters with the clicked view, its adapter position and the adapter's
 * whole item list.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, ArrayList<Object> items);
}
