/*
 * Builds the rows of a side navigation list in a RecyclerView, one row per string resource id
 * passed to the constructor. Each bind reads UserConfig.getPageType() and picks one of two fixed
 * icon and background sets: type 1 gives white text, and any other value gives black text. Row 0
 * always gets its own highlighted background. A tap on a row hands the row index to the single
 * OnDrawRcvItem listener.
 */
package com.talvinex.boost.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.config.UserConfig;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.DrawViewHolder> {

    /**
     * Stored by setOnDrawRcvItemClickListener and called directly from the row click handler, so
     * it must be set before any row is tapped.
     */
    public OnDrawRcvItem onDrawRcvItem;
    private Context context;
    /**
     * Its length sets the item count. It must not exceed 4, the length of both icon arrays, or
     * binding a row past index 3 throws ArrayIndexOutOfBoundsException.
     */
    private int[] mStrings;
    private int[] mImages;
    /**
     * Icons for page type 1, indexed by row position; the next array is used for every other page
     * type. Both keep the same order, so a row shows the same entry in either theme.
     */
    private int[] mDrawImags = {R.mipmap.icon_home_on,R.mipmap.icon_set_off,R.mipmap.icon_binding_off,R.mipmap.icon_help};
    private int[] mDrawImags2= {R.mipmap.icon_home_on2,R.mipmap.icon_set_off2,R.mipmap.icon_binding_off2,R.mipmap.icon_help2};

    public DrawAdapter(Context context, int[] mStrings, int[] mImages){
        this.context = context;
        this.mStrings = mStrings;
        this.mImages = mImages;
    }

    @Override
    public int getItemCount() {
        return mStrings.length;
    };

    public void setOnDrawRcvItemClickListener(OnDrawRcvItem onDrawRcvItem){
        this.onDrawRcvItem = onDrawRcvItem;
    }

    @Override
    public void onBindViewHolder(@NonNull DrawViewHolder holder, int position) {
        // The font is loaded from assets again on every bind.
        Typeface custom_font2 = Typeface.createFromAsset(context.getAssets(), "font/Orbitron-Bold.ttf");
        holder.textView.setTypeface(custom_font2);
        // The theme is read on each bind, so calling notifyDataSetChanged after the page type
        // changes repaints every row in the new colours.
        if (UserConfig.getPageType() ==1){
            holder.textView.setTextColor(context.getResources().getColor(R.color.white_l));
            holder.imageView.setImageResource(mDrawImags[position]);
            // Example: with page type 1, row 0 gets button_bg_type11 and rows 1 to 3 get
            // button_bg_type1. Setting the background in both branches also resets recycled rows.
            if (position==0){
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.mipmap.button_bg_type11));
            }else {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.mipmap.button_bg_type1));
            }
        }else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            holder.imageView.setImageResource(mDrawImags2[position]);
            if (position==0){
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.mipmap.button_bg_type22));
            }else {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.mipmap.button_bg_type2));
            }
        }
        holder.textView.setText(context.getResources().getString(mStrings[position]));


        // The lambda captures the position from this bind, so the listener receives the index the
        // row had when it was last bound.
        holder.rootLayout.setOnClickListener((view->onDrawRcvItem.onItemClick(position)));
    }

    @NonNull
    @Override
    public DrawViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_draw, viewGroup, false);

        return new DrawViewHolder(view);
    }

    /**
     * Callback for row taps; it receives the adapter position.
     */
    public interface OnDrawRcvItem {
        void onItemClick(int position);
    }

    class DrawViewHolder extends RecyclerView.ViewHolder{

        private View view;
        private RelativeLayout rootLayout;
        private RelativeLayout itemLayout;
        private ImageView imageView;
        private TextView textView;

        /**
         * Views are looked up once per holder, so later binds only set content.
         */
        public DrawViewHolder(@NonNull View itemView) {
            super(itemView);

            this.view = itemView;

            this.rootLayout = itemView.findViewById(R.id.item_draw_rl);
            this.itemLayout = view.findViewById(R.id.rl_item_view);
            this.imageView = view.findViewById(R.id.item_draw_img);
            this.textView = view.findViewById(R.id.item_draw_tv);
        }
    }
}
