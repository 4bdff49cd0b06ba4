/*
 * Shows a list of organizations. Each row draws an organization's name and about text over the
 * photo of the first restaurant belonging to it. setOrganizations supplies the rows and the count,
 * and setRestaurants supplies the photos. Binding any row scans the restaurant list, so
 * setRestaurants must be called before rows are bound, and every shown organization needs a
 * matching restaurant or binding throws. Taps reach the listener as adapter positions.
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
 * Адаптер списка организаций
 */
public class OrganizationListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private RestaurantViewHolder.IMenuItemClicks mListener;
    private List<Organization> mOrganizations;
    /**
     * Stays null until setRestaurants is called, unlike mOrganizations, which starts as an empty
     * list.
     */
    private List<Restaurant> mRestaurants;
    private AQuery aQuery;

    /**
     * Конструктор адаптера
     *
     * @param listener класс-слушатель
     */
    public OrganizationListAdapter(Context context, RestaurantViewHolder.IMenuItemClicks listener) {
        this.mListener = listener;
        this.mOrganizations = new ArrayList<>();
        this.aQuery = new AQuery(context);
    }

    public void setOrganizations(List<Organization> organizations) {
        // The caller's list is stored by reference. Changes made to it later are drawn only after
        // another notify.
        mOrganizations = organizations;
        notifyDataSetChanged();
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        this.mRestaurants = restaurants;
        notifyDataSetChanged();
    }

    /**
     * Positions outside the list throw from List.get. This includes the -1 a click can report
     * while the holder's position is pending.
     */
    public Organization getItem(int position) {
        return mOrganizations.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_list_header_item, parent, false);
            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_list_image_item, parent, false);
        return new RestaurantViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The cast holds because getItemViewType returns TYPE_ITEM for every position, so each
        // holder comes from the RestaurantViewHolder branch.
        RestaurantViewHolder viewHolder = (RestaurantViewHolder) holder;
        Organization organization = mOrganizations.get(position);

        viewHolder.tvRestaurantName.setText(organization.getName());
        // The shadow style is applied again on each bind, because recycled holders reuse the same
        // TextView.
        viewHolder.tvRestaurantName.setTextAppearance(context, R.style.TextWithShadow);

        String about = organization.getAbout();
        // A null or empty about text hides the description with GONE, collapsing its space. The
        // other branch sets VISIBLE again, so a recycled row that was hidden reappears.
        if (about != null && !about.isEmpty()) {
            viewHolder.tvRestaurantDescription.setText(about);
            viewHolder.tvRestaurantDescription.setTextAppearance(context, R.style.TextWithShadow);
            viewHolder.tvRestaurantDescription.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRestaurantDescription.setVisibility(View.GONE);
        }

        // Takes the first match in list order. For example, with restaurant organization ids [5,
        // 7, 5] and organization 5, the restaurant at index 0 is used.
        Restaurant restaurant = getFirstRestaurant(organization.getId());

        if (restaurant.getPhoto() != null && !restaurant.getPhoto().isEmpty()) {
            // Both caches are on. The background is requested at width 400 and the icon at 200,
            // and the icon is loaded only when a photo exists; otherwise a recycled icon is cleared.
            aQuery.id(viewHolder.ivBackground).progress(viewHolder.pbImageLoading).image(restaurant.getPhoto(), true, true, 400, AQuery.INVISIBLE);
            aQuery.id(viewHolder.ivIcon).image(organization.getLogoMediumUrl(), true, true, 200, AQuery.INVISIBLE);
        } else {
            aQuery.id(viewHolder.ivBackground).image(R.color.menu_item_background);
            aQuery.id(viewHolder.ivIcon).clear();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, set through setOrganizations(null), reports zero rows instead of throwing.
        return mOrganizations == null ? 0 : mOrganizations.size();
    }

    /**
     * This is a linear scan done once per bound row. It throws IllegalStateException when no
     * restaurant has the given organization id.
     */
    private Restaurant getFirstRestaurant(long organizationId) {
        for (Restaurant restaurant : mRestaurants) {
            if (restaurant.getOrganizationId() == organizationId) {
                return restaurant;
            }
        }

        throw new IllegalStateException("Organization not found");
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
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
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's position
            // is pending, so the listener can receive -1.
            mListener.onCategoryClicked(getAdapterPosition());
        }

        /**
         * Интерфейс кликов элементов адаптера
         */
        public interface IMenuItemClicks {
            void onCategoryClicked(int position);
        }
    }
}
