/*
 * Shows AppInfo entries in a RecyclerView, each row with an icon, an HTML-rendered title and a
 * rating, and narrows the list by a title search. getFilter builds the narrowed list off the UI
 * thread, and publishResults swaps it into filteredItems, which binding and getItemCount read.
 * Taps anywhere on a row go to the listener given to setClickListener, which must be set before
 * the first tap.
 */
package com.pelreria.hillcarracing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppListAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * The complete list; filtering always searches this one, never the narrowed list.
     */
    private List<AppInfo> items;
    /**
     * What the RecyclerView actually shows. It starts as the same list object as items and is
     * replaced by publishResults.
     */
    private List<AppInfo> filteredItems;
    private OnAppClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not used.
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    public AppListAdapter(Context context, List<AppInfo> items) {
        this.items = items;
        filteredItems = items;
        this.context = context;
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height of the row's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_exitpage_searchapp, null);
        return new AppViewHolder(view);
    }


    public void bindAppViewHolder(AppViewHolder holder, int index) {
        final AppInfo item = filteredItems.get(index);
        // Picasso loads only when the URL is non-empty, showing the placeholder while loading and
        // on failure.
        if(!TextUtils.isEmpty(item.getIconUrl())){
            Picasso.with(context).load(item.getIconUrl())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(holder.icon);
        }
        // The title is parsed as HTML, so markup and entities in it are rendered rather than shown
        // literally.
        holder.nameText.setText(Html.fromHtml(item.getTitle()));


        // The listener captures the final item, so a tap reports the entry bound here.
        // clickListener is read only when the tap happens.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAppClicked(item);
            }
        };


        holder.icon.setOnClickListener(listener);
        holder.nameText.setOnClickListener(listener);
        holder.mainItemView.setOnClickListener(listener);

        // This call has no effect, since every AppLogger method is empty.
        AppLogger.logError("msg", "Random");

        // Shows a random rating between 1.1 and 4.9
        Random r = new Random();

        // nextInt(4) gives 0 to 3, so rateNumber is 1 to 4, and rateNumber2 is 1 to 9. For
        // example, a draw of 2 and 6 becomes the text 2.6.
        int rateNumber = r.nextInt(4) + 1;
        int rateNumber2 = r.nextInt(9) + 1;

        // Both branches set the same text. A fresh Random is drawn on every bind, so a row's
        // rating can change each time it is rebound.
        if (rateNumber == 1 || rateNumber == 2) {

            holder.rateText.setText(rateNumber + "." + rateNumber2);
        } else {

            holder.rateText.setText(rateNumber + "." + rateNumber2);

        }

    }

    @Override
    public int getItemCount() {
        return filteredItems != null ? filteredItems.size() : 0;
    }

    public void setClickListener(OnAppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background thread, so it leaves filteredItems to publishResults. An
                // empty query restores the full list.
                String charString = charSequence.toString();
                List<AppInfo> filtered;
                if (charString.isEmpty()) {
                    filtered = items;
                } else {
                    ArrayList<AppInfo> filteringList = new ArrayList<>();
                    for (AppInfo app : items) {
                        // This is a substring match of the lowercased query against the lowercased
                        // title. A null title throws here.
                        if (app.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteringList.add(app);
                        }
                    }
                    filtered = filteringList;

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, so the list swap and the full notify
                // happen where the RecyclerView reads them.
                filteredItems = (ArrayList<AppInfo>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Looks up its four child views once, so binding needs no further view lookups.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected TextView nameText;
        private final TextView rateText;
        private final RelativeLayout mainItemView;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appicon);
            nameText = itemView.findViewById(R.id.app_name);
            rateText = itemView.findViewById(R.id.rate_real);
            mainItemView = itemView.findViewById(R.id.rlMainItemView);
        }
    }

}
