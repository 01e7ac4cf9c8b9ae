/*
 * Robolectric tests that drive the group chat screens and the group map against a database seeded
 * in setUp with room r1 and users ua, ub and uc. Each test writes data or clicks views, waits with
 * Phone.until for the screen to reach an expected state, then checks both the views and the stored
 * values read back through Phone.read. The static helpers open a chat, select the chat tab, seed
 * an unread conversation, write a single message and find a response's marker. Ana (ua) is the
 * current user unless a test switches with Phone.becomeUser.
 */
package ruok.ddr.com.appruok;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ruok.ddr.com.appruok.Clases.MensajeEnviar;
import ruok.ddr.com.appruok.Clases.chat_rooms_responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        Phone.mapsApi();
        // The last argument is ua, and the members list later labels ua as "admin", while ub and
        // uc join below with role "normal".
        GroupsTest.room("r1", "Vecinos Norte", AlertsTest.BOGOTA, "000001", "ua");
        // A single updateChildren call adds ub and uc to r1 and lists r1 under each user's chats,
        // so both parts land in the same write.
        Map<String, Object> map = new HashMap<>();
        map.put("chat_rooms_members/r1/ub/role", "normal");
        map.put("chat_rooms_members/r1/uc/role", "normal");
        map.put("chat_by_users/ub/r1", true);
        map.put("chat_by_users/uc/r1", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(map);
        // The order matters: the last becomeUser call leaves Ana signed in, and the earlier calls
        // give Beto and Carla profiles that the lists can show.
        Phone.becomeUser("ub", "Beto", "Bogotá", AlertsTest.BOGOTA);
        Phone.becomeUser("uc", "Carla", "Bogotá", AlertsTest.BOGOTA);
        Phone.becomeUser("ua", "Ana", "Bogotá", AlertsTest.BOGOTA);
    }

    /**
     * Opens chatR for the conversation with user other in room r1; name is the title handed to the
     * screen, and idadmin is sent as the int 1.
     */
    static chatR chat(String other, String name) throws Exception {
        return Phone.start(chatR.class, new Intent(RuntimeEnvironment.getApplication(), chatR.class)
                .putExtra("iduser", other).putExtra("id_grupo", "r1").putExtra("name", name).putExtra("idadmin", 1));
    }

    static RecyclerView chatTab(Main2Activity screen) throws Exception {
        // The tab layout must first have both tabs, because getTabAt(1) returns null until the
        // second tab exists.
        Phone.until(() -> ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabCount() == 2);
        ((TabLayout) screen.findViewById(R.id.tab_layouta)).getTabAt(1).select();
        // Settling lets the selected page lay out its list before the RecyclerView is returned.
        Phone.settle();
        return screen.findViewById(R.id.rvchatamin);
    }

    /** Beto's conversation on Ana's chat list, unread. */
    static void chatWithBeto() {
        // Writes only Ana's side of the pair (r1/ua/ub); badge true is the unread flag that the
        // row's indicator shows.
        Map<String, Object> room = new HashMap<>();
        room.put("last_message", "Hola Ana");
        room.put("timestamp", 1700000000000L);
        room.put("badge", true);
        FirebaseDatabase.getInstance().getReference("chat_rooms_individual/r1/ua/ub").setValue(room);
    }

    @Test
    public void chatListShowsEachChatAndItsBadgeAndOpensIt() throws Exception {
        chatWithBeto();
        Main2Activity screen = AlertsTest.group("Vecinos Norte");
        final RecyclerView chats = chatTab(screen);
        Phone.until(() -> chats.getChildCount() == 1);
        View row = chats.getChildAt(0);
        assertEquals("Beto Ruiz", ((TextView) row.findViewById(R.id.textView_asunto_chata)).getText().toString());
        assertEquals("Hola Ana", ((TextView) row.findViewById(R.id.textView_descripcion_chata)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewnewsmsindi).getVisibility());
        row.performClick();
        // Clicking the row clears the unread flag in the database as well as opening the chat.
        assertEquals(false, Phone.read("chat_rooms_individual/r1/ua/ub/badge"));
        // getNextStartedActivity removes the intent it returns, so the started activity can be
        // inspected only once.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(chatR.class.getName(), open.getComponent().getClassName());
        assertEquals("ub", open.getStringExtra("iduser"));
        assertEquals("r1", open.getStringExtra("id_grupo"));
        assertEquals("Beto Ruiz", open.getStringExtra("name"));
    }

    @Test
    public void membersToChatWithExceptMeFilteredAndOpened() throws Exception {
        // As Beto, the list holds the other two members, ua and uc, and leaves him out.
        Phone.becomeUser("ub", "Beto", "Bogotá", AlertsTest.BOGOTA);
        Listadoparachat members = Phone.start(Listadoparachat.class,
                new Intent(RuntimeEnvironment.getApplication(), Listadoparachat.class).putExtra("id", "r1"));
        final RecyclerView list = members.findViewById(R.id.rvlistachat);
        Phone.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("admin", ((TextView) GroupsTest.row(list, "ua", R.id.textViewidadadalert).itemView
                .findViewById(R.id.textViewadmincontalert)).getText().toString());
        ((EditText) members.findViewById(R.id.editTextsearchchatt)).setText("car");
        Phone.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Clicking a member asks for confirmation; the chat opens only after the positive button.
        GroupsTest.answer(members, DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(members).getNextStartedActivity();
        assertEquals(chatR.class.getName(), open.getComponent().getClassName());
        assertEquals("uc", open.getStringExtra("iduser"));
        assertEquals("r1", open.getStringExtra("id_grupo"));
    }

    @Test
    public void profileChangedAfterTheListsOpenedKeepsOneRowEach() throws Exception {
        chatWithBeto();
        final RecyclerView chats = chatTab(AlertsTest.group("Vecinos Norte"));
        Phone.until(() -> chats.getChildCount() == 1);
        Listadoparachat members = Phone.start(Listadoparachat.class,
                new Intent(RuntimeEnvironment.getApplication(), Listadoparachat.class).putExtra("id", "r1"));
        final RecyclerView list = members.findViewById(R.id.rvlistachat);
        Phone.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // Both lists are already showing, so these changes reach their listeners; the item counts
        // below stay at 2 and 1, meaning no row is added twice.
        FirebaseDatabase.getInstance().getReference("chat_rooms_individual/r1/ua/ub/last_message").setValue("Otra vez");
        Phone.settle();
        FirebaseDatabase.getInstance().getReference("users/ub/sos").setValue(true);
        Phone.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, chats.getAdapter().getItemCount());

        // A new member: the members list has each one once.
        Map<String, Object> joined = new HashMap<>();
        // Ud's profile and membership go in one update, which raises Ana's members list from ub
        // and uc to three.
        joined.put("users/ud/name", "Dora");
        joined.put("users/ud/last_name", "Ruiz");
        joined.put("users/ud/picture", "http://pic/ud");
        joined.put("users/ud/email", "dora@example.com");
        joined.put("chat_rooms_members/r1/ud/role", "normal");
        FirebaseDatabase.getInstance().getReference().updateChildren(joined);
        Phone.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Writes one message under from/to only; the other side of the pair is left untouched.
     */
    static void message(String from, String to, String key, MensajeEnviar message) {
        FirebaseDatabase.getInstance().getReference("chat_messages_individual/r1").child(from).child(to).child(key).setValue(message);
    }

    @Test
    public void chatSendsToBothSidesAndOpensEachKindOfMessage() throws Exception {
        // As Ana, sending to Beto should add a row to her own list in the sent layout (lineare).
        chatR mine = chat("ub", "Beto Ruiz");
        ((EditText) mine.findViewById(R.id.txtMensaje)).setText("Hola Beto");
        mine.findViewById(R.id.btnEnviar).performClick();
        final RecyclerView sent = mine.findViewById(R.id.rvMensajes);
        Phone.until(() -> sent.getChildCount() == 1);
        assertEquals(View.VISIBLE, sent.getChildAt(0).findViewById(R.id.lineare).getVisibility());
        assertEquals("Hola Beto", ((TextView) sent.getChildAt(0).findViewById(R.id.mensajeMensajee)).getText().toString());
        // Ana's side records the text with badge false because she has seen it, while Beto's side
        // gets badge true.
        assertEquals("Hola Beto", Phone.read("chat_rooms_individual/r1/ua/ub/last_message"));
        assertEquals(false, Phone.read("chat_rooms_individual/r1/ua/ub/badge"));
        assertEquals(true, Phone.read("chat_rooms_individual/r1/ub/ua/badge"));

        // Beto sees it on the other side, with the badge on his chat list.
        Phone.becomeUser("ub", "Beto", "Bogotá", AlertsTest.BOGOTA);
        final RecyclerView chats = chatTab(AlertsTest.group("Vecinos Norte"));
        Phone.until(() -> chats.getChildCount() == 1);
        assertEquals(View.VISIBLE, chats.getChildAt(0).findViewById(R.id.textViewnewsmsindi).getVisibility());
        assertEquals("Hola Beto", ((TextView) chats.getChildAt(0).findViewById(R.id.textView_descripcion_chata)).getText().toString());
        // A real 40 by 40 PNG in the cache dir gives the picture message a file URI that can be
        // loaded.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // These three land in Beto's thread with Ana, after her text, with the types location,
        // picture and other.
        message("ub", "ua", "m2", new MensajeEnviar("", "Ana Ruiz", "users", "ua", "location", 4.61, -74.07, ServerValue.TIMESTAMP));
        message("ub", "ua", "m3", new MensajeEnviar(android.net.Uri.fromFile(picture).toString(), "Look", "users", "ua", "picture", ServerValue.TIMESTAMP));
        message("ub", "ua", "m4", new MensajeEnviar("", "Call me", "users", "ua", "other", ServerValue.TIMESTAMP));
        chatR his = chat("ua", "Ana Ruiz");
        final RecyclerView received = his.findViewById(R.id.rvMensajes);
        // Four rows: Ana's text, which was also written to Beto's side, plus the three seeded
        // messages.
        Phone.until(() -> received.getChildCount() == 4);
        View text = received.getChildAt(0);
        // Seen from Beto's side, Ana's message uses the received layout (linearr) and hides the
        // sent one.
        assertEquals(View.VISIBLE, text.findViewById(R.id.linearr).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.lineare).getVisibility());
        assertEquals("Hola Beto", ((TextView) text.findViewById(R.id.mensajeMensaje)).getText().toString());

        final View location = received.getChildAt(1);
        // The click is made only after the location row has an image, then it opens
        // MapsActivityalert with the stored coordinates first in the "array" extra.
        Phone.until(() -> ((ImageView) location.findViewById(R.id.mensajeFoto)).getDrawable() != null);
        location.findViewById(R.id.linearr).performClick();
        Intent map = shadowOf(his).getNextStartedActivity();
        assertEquals(MapsActivityalert.class.getName(), map.getComponent().getClassName());
        assertEquals(new LatLng(4.61, -74.07), ((ArrayList<LatLng>) map.getSerializableExtra("array")).get(0));

        final View photo = received.getChildAt(2);
        // A loaded picture row opens a dialog whose image view holds the picture.
        Phone.until(() -> ((ImageView) photo.findViewById(R.id.mensajeFoto)).getDrawable() != null);
        photo.findViewById(R.id.linearr).performClick();
        assertTrue(((ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()
                .findViewById(R.id.imageViewd)).getDrawable() != null);

        // A message of type "other" shows its text in a toast when clicked.
        received.getChildAt(3).findViewById(R.id.linearr).performClick();
        assertEquals("Call me", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatSendsAPictureToBothSides() throws Exception {
        chatR mine = chat("ub", "Beto Ruiz");
        // NewAlertTest.cropPicture feeds the screen the picked and cropped image that the photo
        // button asks for.
        mine.findViewById(R.id.btnFoto).performClick();
        NewAlertTest.cropPicture(mine);
        Phone.settle();
        // Only one message is expected, so the first value in Ana's thread is the one sent.
        Map<String, Map<String, Object>> thread = (Map<String, Map<String, Object>>) Phone.read("chat_messages_individual/r1/ua/ub");
        Map<String, Object> sentMessage = thread.values().iterator().next();
        assertEquals("picture", sentMessage.get("type"));
        assertTrue(((String) sentMessage.get("picture")).startsWith("file:"));
        // Equal key sets show that both copies were stored under the same message key.
        assertEquals(thread.keySet(), ((Map<String, Object>) Phone.read("chat_messages_individual/r1/ub/ua")).keySet());
        // A picture updates last_message with the word "Picture" and not the file URI.
        assertEquals("Picture", Phone.read("chat_rooms_individual/r1/ua/ub/last_message"));
        assertEquals(false, Phone.read("chat_rooms_individual/r1/ua/ub/badge"));
        assertEquals(true, Phone.read("chat_rooms_individual/r1/ub/ua/badge"));
        final RecyclerView sent = mine.findViewById(R.id.rvMensajes);
        Phone.until(() -> sent.getChildCount() == 1
                && ((ImageView) sent.getChildAt(0).findViewById(R.id.mensajeFotoe)).getDrawable() != null);
    }

    /**
     * Scans the layer's children for a view tagged with a Marker whose own tag is the
     * chat_rooms_responses for user; returns null when none matches.
     */
    static View marker(ViewGroup layer, String user) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            Object tag = layer.getChildAt(i).getTag();
            if (tag instanceof Marker && user.equals(((chat_rooms_responses) ((Marker) tag).getTag()).getId())) {
                return layer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void groupMapShowsResponsesAndActsOnThem() throws Exception {
        // Five responses, two of them three days old: the map is expected to drop ud's old green
        // one but keep ue's old red one, which leaves four markers.
        long day = AlertsTest.DAY;
        AlertsTest.response("ua", "red", 0);
        AlertsTest.response("ub", "yellow", 0);
        AlertsTest.response("uc", "green", 0);
        AlertsTest.response("ud", "green", 3 * day);
        AlertsTest.response("ue", "red", 3 * day);
        // Changing ua's type to alert-sos makes her card read "SOS" below.
        FirebaseDatabase.getInstance().getReference("chat_rooms_responses/r1/list/ua/type").setValue("alert-sos");
        final MapsActivity map = Phone.start(MapsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("id", "r1"));
        // Markers are counted and found as children of the first view inside the map fragment.
        final ViewGroup layer = (ViewGroup) ((ViewGroup) map.getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getChildAt(0);
        Phone.until(() -> layer.getChildCount() == 4);
        assertTrue(marker(layer, "ud") == null);
        // Each colour maps to its own icon: yellow to ic_yellowm and red to ic_redm.
        assertEquals(R.drawable.ic_yellowm, shadowOf(((ImageView) marker(layer, "ub")).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_redm, shadowOf(((ImageView) marker(layer, "ue")).getDrawable()).getCreatedFromResId());

        // My own SOS: "SOS" and delete, which takes it off the map.
        marker(layer, "ua").performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.cardviewmap).getVisibility());
        assertEquals("SOS", ((TextView) map.findViewById(R.id.info_window_nombreus)).getText().toString());
        map.findViewById(R.id.buttondeletuse).performClick();
        GroupsTest.answer(map, DialogInterface.BUTTON_POSITIVE);
        // The response is removed from the database first, then its marker leaves the map, so
        // three remain.
        assertNull(Phone.read("chat_rooms_responses/r1/list/ua"));
        Phone.until(() -> layer.getChildCount() == 3 && marker(layer, "ua") == null);

        // Another member's response: chat with them, or share their place with a third.
        marker(layer, "ue").performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.buttonchatus).getVisibility());
        map.findViewById(R.id.buttonchatus).performClick();
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(chatR.class.getName(), chat.getComponent().getClassName());
        assertEquals("ue", chat.getStringExtra("iduser"));
        // The share dialog lists two people, and the search text "uc" narrows it to one.
        map.findViewById(R.id.buttonshareus).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        final ListView people = share.findViewById(R.id.listViewcountry);
        Phone.until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        ((EditText) share.findViewById(R.id.editTextsearch)).setText("uc");
        assertEquals(1, people.getAdapter().getCount());
        View row = people.getAdapter().getView(0, null, people);
        // Each row shows its distance in meters, with the suffix " mts.".
        assertTrue(((TextView) row.findViewById(R.id.textViewkm)).getText().toString().endsWith(" mts."));
        // Picking a person sends them a location message holding the latitude 4.65, written under
        // the same key on both sides, with their badge set, and then opens a chat with them.
        shadowOf(people).performItemClick(0);
        Phone.settle();
        Map<String, Map<String, Object>> thread = (Map<String, Map<String, Object>>) Phone.read("chat_messages_individual/r1/ua/uc");
        Map<String, Object> sentMessage = thread.values().iterator().next();
        assertEquals("location", sentMessage.get("type"));
        assertEquals(4.65, sentMessage.get("lat"));
        assertEquals(thread.keySet(), ((Map<String, Object>) Phone.read("chat_messages_individual/r1/uc/ua")).keySet());
        assertEquals(true, Phone.read("chat_rooms_individual/r1/uc/ua/badge"));
        assertEquals("uc", shadowOf(map).getNextStartedActivity().getStringExtra("iduser"));
    }

    @Test
    public void groupMapShareMeasuresFromTheTappedResponse() throws Exception {
        AlertsTest.response("ub", "yellow", 0);
        AlertsTest.response("uc", "green", 0);
        AlertsTest.response("ue", "red", 0);
        // Moving ub north to 4.70 makes the distance measured from ub differ from one measured
        // from the other responses at 4.65.
        FirebaseDatabase.getInstance().getReference("chat_rooms_responses/r1/list/ub/lat").setValue(4.70);
        final MapsActivity map = Phone.start(MapsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("id", "r1"));
        final ViewGroup layer = (ViewGroup) ((ViewGroup) map.getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getChildAt(0);
        Phone.until(() -> layer.getChildCount() == 3);
        marker(layer, "ub").performClick();
        map.findViewById(R.id.buttonshareus).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Typed before the list has come.
        ((EditText) share.findViewById(R.id.editTextsearch)).setText("c");
        final ListView people = share.findViewById(R.id.listViewcountry);
        // The filter typed earlier is applied once the list loads, so only one person remains.
        Phone.until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // The expected text is built the same way as the row's: distanceBetween from ub's point to
        // 4.65, rounded by map.round to 2 places, plus " mts.".
        float[] meters = new float[1];
        android.location.Location.distanceBetween(4.65, -74.05, 4.70, -74.05, meters);
        View row = people.getAdapter().getView(0, null, people);
        assertEquals(map.round(meters[0], 2) + " mts.", ((TextView) row.findViewById(R.id.textViewkm)).getText().toString());
    }

    @Test
    public void groupMapSeekBarWidensTheCircleAndRedrawsEveryResponse() throws Exception {
        AlertsTest.response("ua", "red", 0);
        AlertsTest.response("ub", "yellow", 0);
        AlertsTest.response("uc", "green", 0);
        AlertsTest.response("ue", "red", 3 * AlertsTest.DAY);
        final MapsActivity map = Phone.start(MapsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("id", "r1"));
        final ViewGroup layer = (ViewGroup) ((ViewGroup) map.getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getChildAt(0);
        Phone.until(() -> layer.getChildCount() == 4);
        SeekBar bar = map.findViewById(R.id.seekBar);
        // Progress 50 sets the label to "1500 mts." and clears every marker at once.
        bar.setProgress(50);
        assertEquals("1500 mts.", ((TextView) map.findViewById(R.id.textViewmet)).getText().toString());
        assertEquals(0, layer.getChildCount());
        ((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener")).onStopTrackingTouch(bar);
        assertTrue(marker(layer, "ua") != null && marker(layer, "ub") != null && marker(layer, "uc") != null);
        assertTrue(marker(layer, "ue") != null);
        assertEquals(4, layer.getChildCount());
    }
}
