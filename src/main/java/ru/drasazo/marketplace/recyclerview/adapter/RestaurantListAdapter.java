/*
 * Shows a list of restaurants. Each row has the restaurant's name and address over its photo, with
 * the logo of its organization as the icon. setRestaurants supplies the rows and the count.
 * setOrganizations supplies the logos, which are found by the restaurant's organization id. Both
 * lists start empty rather than null. Binding a row that has a photo throws if its organization is
 * missing. Taps reach the listener as adapter positions.
 */
package ru.drasazo.marketplace.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.model.Organization;
import ru.drasazo.marketplace.model.Restaurant;

/**
 * Адаптер списка ресторанов
 */
public class RestaurantListAdapter extends RecyclerView.Adapter {
    private RestaurantViewHolder.IMenuItemClicks mListener;
    /**
     * This list gives each row its position and sets the row count.
     */
    private List<Restaurant> mRestaurants;
    /**
     * Used only to look up logos, and only for restaurants that have a photo.
     */
    private List<Organization> mOrganizations;
    private AQuery aQuery;

    /**
     * Конструктор адаптера
     *
     * @param listener класс-слушатель
     */
    public RestaurantListAdapter(Context context, RestaurantViewHolder.IMenuItemClicks listener) {
        this.mListener = listener;
        this.mRestaurants = new ArrayList<>();
        this.mOrganizations = new ArrayList<>();
        this.aQuery = new AQuery(context);
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        // The given list is kept by reference, so later changes to it appear only after another
        // notify.
        this.mRestaurants = restaurants;
        notifyDataSetChanged();
    }

    public void setOrganizations(List<Organization> organizations) {
        this.mOrganizations = organizations;
        notifyDataSetChanged();
    }

    public Restaurant getItem(int position) {
        return mRestaurants.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_list_image_item, parent, false);
        return new RestaurantViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The cast holds because onCreateViewHolder only ever creates RestaurantViewHolder.
        RestaurantViewHolder viewHolder = (RestaurantViewHolder) holder;
        Restaurant restaurant = getItem(position);

        viewHolder.tvRestaurantName.setText(restaurant.getName());
        viewHolder.tvRestaurantName.setTextAppearance(context, R.style.TextWithShadow);

        String address = restaurant.getAddress();
        // An empty or null address hides the line with GONE. Setting VISIBLE on the other branch
        // restores it on recycled rows.
        if (address != null && !address.isEmpty()) {
            viewHolder.tvRestaurantDescription.setText(address);
            viewHolder.tvRestaurantDescription.setTextAppearance(context, R.style.TextWithShadow);
            viewHolder.tvRestaurantDescription.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRestaurantDescription.setVisibility(View.GONE);
        }

        // The icon is loaded only when a photo exists; otherwise a recycled icon is cleared. Both
        // caches are on, and the background is requested at width 400 and the icon at 200.
        if (restaurant.getPhoto() != null && !restaurant.getPhoto().isEmpty()) {
            aQuery.id(viewHolder.ivBackground).progress(viewHolder.pbImageLoading).image(restaurant.getPhoto(), true, true, 400, AQuery.INVISIBLE);
            // getIconUrl is reached only in the photo branch, so a restaurant without a photo
            // never needs its organization to be loaded.
            aQuery.id(viewHolder.ivIcon).image(getIconUrl(restaurant), true, true, 200, AQuery.INVISIBLE);
        } else {
            aQuery.id(viewHolder.ivBackground).image(R.color.menu_item_background);
            aQuery.id(viewHolder.ivIcon).clear();
        }
    }

    @Override
    public int getItemCount() {
        // A list set to null reports zero rows here, though getItem would still fail if it were
        // called.
        return mRestaurants == null ? 0 : mRestaurants.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Throws IllegalStateException through getOrganization when no organization has the
     * restaurant's id.
     */
    private String getIconUrl(Restaurant restaurant) {
        Organization organization = getOrganization(restaurant.getOrganizationId());
        return organization.getLogoMediumUrl();
    }

    /**
     * Returns the first match in list order. For example, with organization ids [3, 8] and
     * organizationId 8, the second organization is returned after two comparisons.
     */
    private Organization getOrganization(long organizationId) {
        for (Organization organization : mOrganizations) {
            if (organization.getId() == organizationId) {
                return organization;
            }
        }

        throw new IllegalStateException("Organization not found");
    }

    /**
     * ViewHolder для элементов списка, привязка элементов и клики
     */
    public static class RestaurantViewHolder extends RecyclerView.ViewHolder {
        TextView tvRestaurantName;
        TextView tvRestaurantDescription;
        ImageView ivBackground;
        ImageView ivIcon;
        ProgressBar pbImageLoading;
        private IMenuItemClicks mListener;

        /**
         * Конструктор View Holder
         *
         * @param itemView представление элемента списка
         */
        RestaurantViewHolder(View itemView, IMenuItemClicks listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
        }

        public void onClick() {
            // The listener receives the current adapter position, which can be
            // RecyclerView.NO_POSITION (-1) while the holder's position is pending.
            mListener.onCategoryClicked(getAdapterPosition());
        }

        /**
         * The implementer gets the row position and can map it back to a restaurant with getItem.
         */
        public interface IMenuItemClicks {
            void onCategoryClicked(int position);
        }
    }
}
