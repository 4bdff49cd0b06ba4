/*
 * Drives OrganizationListAdapter and RestaurantListAdapter under Robolectric. Each test fills an
 * adapter with Gson-built organizations and restaurants, shows it in a RecyclerView inside an
 * Activity, then inspects the laid-out holders. Row images are fetched from a loopback HTTP
 * server, started once per class, that answers every path with the same small PNG and records the
 * paths asked for. This lets tests check which URLs a row loaded. Taps go to a listener that
 * appends the tapped position to clicks.
 */
package ru.drasazo.marketplace.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.model.Organization;
import ru.drasazo.marketplace.model.Restaurant;

/**
 * The lists as a screen uses them: an Activity shows a RecyclerView with the adapter, and the rows'
 * images come from an HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * The served PNG is 6 by 4 pixels, so a bitmap 6 wide in a view proves the image came from the
     * server and not from a placeholder.
     */
    private static final int IMAGE_WIDTH = 6;
    /**
     * Synchronized because the server's handler thread appends paths while the test thread reads
     * them. The list is shared by all tests, so each test uses its own path prefix, such as /j1 or
     * /j2.
     */
    private static final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static String base;

    /**
     * Receives the adapter position passed to the item listener via clicks::add. JUnit makes a new
     * instance for each test, so the list starts empty.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @BeforeClass
    public static void startImageServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(IMAGE_WIDTH, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port on the loopback address; base is then built from
        // the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path is recorded before answering, so every request is counted whatever its
            // path, including /missing.png.
            requested.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopImageServer() {
        server.stop(0);
    }

    @Test
    public void organizationRowsShowNameAboutAndTheFirstRestaurantsPhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrganizationListAdapter adapter = new OrganizationListAdapter(activity, clicks::add);
        // Organization 1 owns two restaurants with photos, and organization 2 owns one without.
        // Restaurants are set before organizations here, while the second test uses the reverse
        // order.
        adapter.setRestaurants(restaurants("[{name: 'A1', organizationId: 1, photo: '" + base + "/j1/a1.png'},"
                + "{name: 'A2', organizationId: 1, photo: '" + base + "/j1/a2.png'},"
                + "{name: 'B1', organizationId: 2}]"));
        adapter.setOrganizations(organizations("[{id: 1, name: 'Alpha', about: 'Pizza', logoMediumUrl: '" + base + "/j1/logo1.png'},"
                + "{id: 2, name: 'Beta', logoMediumUrl: '" + base + "/j1/logo2.png'}]"));
        RecyclerView list = show(activity, adapter);

        OrganizationListAdapter.RestaurantViewHolder first = row(list, 0);
        OrganizationListAdapter.RestaurantViewHolder second = row(list, 1);
        assertEquals("Alpha", first.tvRestaurantName.getText().toString());
        assertEquals("Pizza", first.tvRestaurantDescription.getText().toString());
        assertEquals(View.VISIBLE, first.tvRestaurantDescription.getVisibility());
        // Image loads are asynchronous, so the test waits for each bitmap. A width of 6 means the
        // served PNG arrived, and the progress bar is hidden once it has.
        assertEquals(IMAGE_WIDTH, awaitBitmap(first.ivBackground).getBitmap().getWidth());
        assertEquals(IMAGE_WIDTH, awaitBitmap(first.ivIcon).getBitmap().getWidth());
        assertEquals(View.GONE, first.pbImageLoading.getVisibility());
        assertTrue(requested.containsAll(List.of("/j1/a1.png", "/j1/logo1.png")));
        // Only the first restaurant's photo, a1, backs the organization row; a2 is never fetched.
        assertTrue(!requested.contains("/j1/a2.png"));

        assertEquals("Beta", second.tvRestaurantName.getText().toString());
        // Beta has no about text, so its description is hidden. Its only restaurant has no photo,
        // so its background is a plain menu_item_background colour.
        assertEquals(View.GONE, second.tvRestaurantDescription.getVisibility());
        assertEquals(activity.getColor(R.color.menu_item_background), ((ColorDrawable) second.ivBackground.getDrawable()).getColor());
        assertEquals("Beta", adapter.getItem(1).getName());
        // Rebinding a holder that shows Alpha's images to Beta clears its icon at once, before
        // Beta's logo loads, so a recycled row does not keep the previous row's image.
        adapter.onBindViewHolder(first, 1);
        assertNull(((BitmapDrawable) first.ivIcon.getDrawable()).getBitmap());

        // A null list empties the adapter, and after the next layout pass no rows remain.
        adapter.setOrganizations(null);
        idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void restaurantRowsShowNameAddressPhotoAndTheirOrganizationsLogo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RestaurantListAdapter adapter = new RestaurantListAdapter(activity, clicks::add);
        // Organizations are set first here. Restaurant Centre belongs to organization 2, and Port,
        // with an empty address and no photo, belongs to organization 1.
        adapter.setOrganizations(organizations("[{id: 1, logoMediumUrl: '" + base + "/j2/logo1.png'},"
                + "{id: 2, logoMediumUrl: '" + base + "/j2/logo2.png'}]"));
        adapter.setRestaurants(restaurants("[{name: 'Centre', address: 'Lenina 1', organizationId: 2, photo: '" + base + "/j2/centre.png'},"
                + "{name: 'Port', address: '', organizationId: 1}]"));
        RecyclerView list = show(activity, adapter);

        RestaurantListAdapter.RestaurantViewHolder first = row(list, 0);
        RestaurantListAdapter.RestaurantViewHolder second = row(list, 1);
        assertEquals("Centre", first.tvRestaurantName.getText().toString());
        assertEquals("Lenina 1", first.tvRestaurantDescription.getText().toString());
        assertEquals(View.VISIBLE, first.tvRestaurantDescription.getVisibility());
        assertEquals(IMAGE_WIDTH, awaitBitmap(first.ivBackground).getBitmap().getWidth());
        assertEquals(IMAGE_WIDTH, awaitBitmap(first.ivIcon).getBitmap().getWidth());
        // A row's icon is the logo of its own organization: Centre belongs to organization 2, so
        // logo2 is fetched.
        assertTrue(requested.containsAll(List.of("/j2/centre.png", "/j2/logo2.png")));
        assertTrue(!requested.contains("/j2/logo1.png"));

        assertEquals("Port", second.tvRestaurantName.getText().toString());
        // An empty address hides the description, just as missing about text does in the
        // organization list.
        assertEquals(View.GONE, second.tvRestaurantDescription.getVisibility());
        assertEquals(activity.getColor(R.color.menu_item_background), ((ColorDrawable) second.ivBackground.getDrawable()).getColor());
        assertEquals("Port", adapter.getItem(1).getName());
        adapter.onBindViewHolder(first, 1);
        assertNull(((BitmapDrawable) first.ivIcon.getDrawable()).getBitmap());
    }

    @Test
    public void aTapReachesTheListenerOnceAndBindingsUnbindOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrganizationListAdapter organizationAdapter = new OrganizationListAdapter(activity, clicks::add);
        // The restaurant adapter below gets no organizations at all, yet its rows still bind and
        // take taps.
        organizationAdapter.setRestaurants(restaurants("[{organizationId: 1}, {organizationId: 2}]"));
        organizationAdapter.setOrganizations(organizations("[{id: 1}, {id: 2}]"));
        RestaurantListAdapter restaurantAdapter = new RestaurantListAdapter(activity, clicks::add);
        restaurantAdapter.setRestaurants(restaurants("[{organizationId: 1}, {organizationId: 1}]"));
        for (RecyclerView.Adapter<?> adapter : List.of(organizationAdapter, restaurantAdapter)) {
            clicks.clear();
            RecyclerView list = show(activity, adapter);
            View secondRow = row(list, 1).itemView;
            // Both the inner content view and the row itself are tapped, yet position 1 is
            // recorded only once.
            secondRow.findViewById(R.id.layout_restaurant_list_item_content).performClick();
            secondRow.performClick();
            assertEquals(List.of(1), clicks);
            // The looper is drained between taps and before the second check, so any tap handling
            // posted to the main thread has run.
            idle();
            row(list, 0).itemView.performClick();
            idle();
            assertEquals(List.of(1, 0), clicks);
        }

        OrganizationListAdapter.RestaurantViewHolder organizationRow = row(show(activity, organizationAdapter), 0);
        RestaurantListAdapter.RestaurantViewHolder restaurantRow = row(show(activity, restaurantAdapter), 0);
        // Binding a row by hand returns ButterKnife's view-binding class for that holder.
        // Unbinding sets the holder's view fields to null, and a second unbind throws.
        Unbinder organizationBinding = ButterKnife.bind(organizationRow, organizationRow.itemView);
        Unbinder restaurantBinding = ButterKnife.bind(restaurantRow, restaurantRow.itemView);
        assertTrue(organizationBinding instanceof OrganizationListAdapter$RestaurantViewHolder_ViewBinding);
        assertTrue(restaurantBinding instanceof RestaurantListAdapter$RestaurantViewHolder_ViewBinding);
        organizationBinding.unbind();
        restaurantBinding.unbind();
        assertNull(organizationRow.tvRestaurantName);
        assertNull(restaurantRow.pbImageLoading);
        assertThrows(IllegalStateException.class, organizationBinding::unbind);
        assertThrows(IllegalStateException.class, restaurantBinding::unbind);
    }

    @Test
    public void aRowWhoseOtherHalfIsMissingFailsItsBind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        OrganizationListAdapter organizationAdapter = new OrganizationListAdapter(activity, clicks::add);
        // Restaurant 2's owner is absent from a list holding only organization 1, so the bind
        // below must throw IllegalStateException. The restaurant adapter is checked the same way,
        // with its owner missing.
        organizationAdapter.setRestaurants(restaurants("[{organizationId: 2}]"));
        organizationAdapter.setOrganizations(organizations("[{id: 1}]"));
        // Holders are created and bound directly against a plain FrameLayout, with no
        // RecyclerView, so the exception reaches the test instead of a layout pass.
        RecyclerView.ViewHolder organizationRow = organizationAdapter.onCreateViewHolder(parent, organizationAdapter.getItemViewType(0));
        assertThrows(IllegalStateException.class, () -> organizationAdapter.onBindViewHolder(organizationRow, 0));

        RestaurantListAdapter restaurantAdapter = new RestaurantListAdapter(activity, clicks::add);
        restaurantAdapter.setOrganizations(organizations("[{id: 1}]"));
        restaurantAdapter.setRestaurants(restaurants("[{organizationId: 2, photo: '" + base + "/missing.png'}]"));
        RecyclerView.ViewHolder restaurantRow = restaurantAdapter.onCreateViewHolder(parent, 0);
        assertThrows(IllegalStateException.class, () -> restaurantAdapter.onBindViewHolder(restaurantRow, 0));
    }

    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        // Each call makes a fresh RecyclerView and sets it as the Activity's content, so a second
        // show of the same adapter replaces the first. Idling runs the layout pass that creates
        // the holders.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // Unchecked cast to whatever holder type the caller assigns the result to. It is null if
        // the position has not been laid out.
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static void idle() {
        // Runs all tasks queued on Robolectric's main looper, including layout passes and posted
        // image results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AQuery loads on its own threads and hands the image to the main looper. */
    private static BitmapDrawable awaitBitmap(android.widget.ImageView view) {
        // Polls for up to ten seconds, idling the main looper every 20 ms so the posted image can
        // reach the view. On timeout it returns whatever drawable is there, and the cast fails if
        // that is another kind of drawable.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return (BitmapDrawable) view.getDrawable();
    }

    private static List<Organization> organizations(String json) {
        // The anonymous TypeToken subclass keeps the element type List<Organization>, so Gson
        // builds Organization objects. The lenient JSON in the tests uses unquoted keys and single
        // quotes.
        return new Gson().fromJson(json, new TypeToken<List<Organization>>() { }.getType());
    }

    private static List<Restaurant> restaurants(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Restaurant>>() { }.getType());
    }
}
