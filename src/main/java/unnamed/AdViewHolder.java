/*
 * Looks up the icon and name views of one promoted-app grid cell once, so binding an app to a
 * reused cell needs no further view lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import st.app.crazysnapeffect.R;

/**
 * View holder of one promoted app (adview_listitem)
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;

    public AdViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.imgIcon);
        nameView = itemView.findViewById(R.id.txtName);
    }
}
