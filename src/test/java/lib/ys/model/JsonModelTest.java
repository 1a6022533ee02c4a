/*
 * Parses JSON into JsonModel types through JsonUtils and through the models' own fromJson and
 * parseText. It then checks the typed getters with their fallbacks, JSON round trips and deep
 * copies. It also checks a KeyedList that GlConfig uses to look up service names by id.
 */
package lib.ys.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import lib.av.model.AVInfo;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.model.CuL2;
import lib.ut.model.GroupVip;
import lib.ut.model.Vip;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.TestApp;
import lib.ys.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class JsonModelTest {

    /**
     * Three entries: Law, with lower levels 31 and 32 and a bare string between them; Tax, with
     * the flag given as "0" and a key no field names; and Law2, which reuses id 3.
     */
    private static final String SERVICES = "[{\"id\":3,\"name\":\"Law\",\"display_in_co_service_win\":1,"
            + "\"lower_level\":[{\"id\":31,\"name\":\"Contract\"},\"skipped\",{\"id\":32,\"name\":\"Court\"}]},"
            + "{\"id\":4,\"name\":\"Tax\",\"display_in_co_service_win\":\"0\",\"unknown\":\"x\"},"
            + "{\"id\":3,\"name\":\"Law2\"}]";

    @Test
    public void globalConfigLoadsServicesParsedIntoKeyedList() throws Exception {
        List<Cu> services = JsonUtils.parseList(Cu.class, new JSONArray(SERVICES));
        KeyedList<String, Cu> keyed = new KeyedList<>();
        for (Cu cu : services) {
            keyed.put(cu.getValue(Cu.ContactUsField.id), cu);
        }
        // The repeated id 3 replaces the first entry in its place.
        assertEquals(2, keyed.size());
        assertEquals("Law2", keyed.get(0).getString(Cu.ContactUsField.name));
        // findById with "3" returns the same object as position 0, which is Law2 after the
        // replacement.
        assertSame(keyed.get(0), keyed.findById("3"));

        GlConfig.getInstance().put(GlConfig.ConfigType.service, keyed);
        // This put comes after the list was handed to GlConfig, and the lookup of "3" below
        // expects Law, so loadServices reads this same list object.
        keyed.put("3", services.get(0));
        GlConfig.getInstance().loadServices();
        assertEquals("Law", GlConfig.getInstance().getCompanyOrServiceName("3"));
        // Id 32 belongs to a lower level of Law, so nested levels are searched too; an id that
        // matches nothing gives null.
        assertEquals("Court", GlConfig.getInstance().getCompanyOrServiceName("32"));
        assertNull(GlConfig.getInstance().getCompanyOrServiceName("4x"));
    }

    @Test
    public void parsesScalarsAnnotatedModelsAndLists() throws Exception {
        Cu law = JsonUtils.parseModel(Cu.class, new JSONArray(SERVICES).getJSONObject(0));
        List<CuL2> lower = law.getList(Cu.ContactUsField.lower_level);
        // Entries that aren't objects are dropped; the rest become CuL2 models.
        assertEquals(2, lower.size());
        // Index 1 holds Court, id 32, because the string between the two objects was dropped.
        assertEquals(32, lower.get(1).getInt(CuL2.CustomLevel2Field.id));
        assertEquals("3", law.getString(Cu.ContactUsField.id));
        // hasFlag reads the number 1 as set, and the string "0" on Tax as unset.
        assertTrue(law.hasFlag(Cu.ContactUsField.display_in_co_service_win));

        Cu tax = JsonUtils.parseModel(Cu.class, new JSONArray(SERVICES).getJSONObject(1));
        assertFalse(tax.hasFlag(Cu.ContactUsField.display_in_co_service_win));
        // Keys the field enum doesn't name are not kept.
        assertFalse(tax.toJson().contains("unknown"));

        ProfileElem elem = new ProfileElem();
        elem.parseText("{\"sender_profile\":{\"id\":\"u1\"},\"receiver_profile\":null}");
        assertTrue(elem.getObject(ProfileElem.ProfileElemField.sender_profile) instanceof ProfileUnit);
        assertNull(elem.getObject(ProfileElem.ProfileElemField.receiver_profile));

        Child child = new Child();
        child.fromJson("{\"tags\":[1,\"a\"],\"id\":\"7\"}");
        // A failed parse returns false and keeps the earlier values, since id still reads 7
        // afterwards.
        assertFalse(child.fromJson("not json"));
        assertEquals(7, child.getInt(Child.ChildField.id));
    }

    @Test
    public void missingAndBadValuesFallBackToDefaults() {
        Child child = new Child();
        child.put(Child.ChildField.code, "abc").put(Child.ChildField.youmi_price, "2.5");
        // Unset fields fall back to "" for strings, Integer.MIN_VALUE for ints unless a default is
        // passed, false for booleans and null for lists.
        assertEquals("", child.getString(Child.ChildField.name));
        assertEquals(Integer.MIN_VALUE, child.getInt(Child.ChildField.id));
        assertEquals(9, child.getInt(Child.ChildField.id, 9));
        // "abc" can't be read as an int, so it gives the same MIN_VALUE as a missing value.
        assertEquals(Integer.MIN_VALUE, child.getInt(Child.ChildField.code));
        assertEquals(2.5f, child.getFloat(Child.ChildField.youmi_price), 0);
        // "2.5" reads as 2.5f as a float and is truncated to 2 as an int.
        assertEquals(2, child.getInt(Child.ChildField.youmi_price));
        assertFalse(child.getBoolean(Child.ChildField.selected));
        assertTrue(child.getBoolean(Child.ChildField.selected, true));
        assertNull(child.getList(Child.ChildField.code));

        // NumericDefault on the constant gives its own default.
        AVInfo info = new AVInfo();
        assertEquals(0L, info.getLong(AVInfo.Key.duration));
        // room_id has no such default and falls back to Integer.MIN_VALUE widened to long.
        assertEquals((long) Integer.MIN_VALUE, info.getLong(AVInfo.Key.room_id));

        child.put(Child.ChildField.code, null);
        assertFalse(child.toJson().contains("code"));
    }

    @Test
    public void nestedModelsSurviveJsonRoundTripAndCopies() throws Exception {
        Vip vip = new Vip();
        vip.put(Vip.VipField.id, 5).put(Vip.VipField.state, 1);
        GroupVip group = new GroupVip();
        group.put(GroupVip.GroupVipField.children, Arrays.asList(vip));

        // create parses the string into a new GroupVip, and the list inside comes back as Vip
        // models; the id put as the number 5 now reads as "5".
        GroupVip back = JsonModel.create(GroupVip.class, group.toJsonString());
        assertEquals(1, back.size());
        assertEquals("5", back.getVip(0).getString(Vip.VipField.id));
        assertEquals(1, back.getVip(0).getInt(Vip.VipField.state));

        Group continent = new Group();
        continent.fromJson(new JSONObject("{\"id\":\"1\",\"children\":[{\"id\":\"10\"}]}"));
        Group copy = (Group) continent.copy();
        copy.getChild(0).put(Child.ChildField.type, 1);
        // The copy is deep: changing the copy's child leaves the original child's type unset, at
        // MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, continent.getChild(0).getInt(Child.ChildField.type));
        assertEquals("1", copy.getString(Group.GroupField.id));

        // The private constructor of the GlConfig singleton still builds copies.
        assertTrue(GlConfig.getInstance().copy() instanceof GlConfig);
    }
}
