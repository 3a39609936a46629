/*
 * Robolectric tests for the user info store: UserInfoUtils saving and looking up names and icons,
 * and UserInfoDaoImp inserting, counting and reading rows. user builds a record whose icon is its
 * name plus .png, so name and icon can be checked together.
 */
package com.app.leanpushlibs;

import static org.junit.Assert.*;

import android.app.Application;

import com.app.leanpushlibs.db.UserInfoDaoImp;
import com.app.leanpushlibs.model.PushUserInfo;
import com.app.leanpushlibs.utils.UserInfoUtils;
import com.yg.app.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static PushUserInfo user(String id, String name) {
        PushUserInfo p = new PushUserInfo();
        p.setUser_id(id);
        p.setUser_name(name);
        p.setUser_icon(name + ".png");
        return p;
    }

    @Test
    public void saveUserInsertsThenUpdatesAndCaches() {
        UserInfoUtils utils = UserInfoUtils.getInstance(app);
        // Saving a new id inserts it, and the lookups then return its name and icon.
        assertTrue(utils.saveUserInfo(user("u1", "Ann")));
        assertEquals("Ann", utils.getUserInfoByName("u1"));
        assertEquals("Ann.png", utils.getUserInfoByIcon("u1"));

        // Saving the same id again updates the one row instead of adding a second, and the lookups
        // see Bob.
        assertTrue(utils.saveUserInfo(user("u1", "Bob")));
        assertEquals("Bob", utils.getUserInfoByName("u1"));
        assertEquals("Bob.png", utils.getUserInfoByIcon("u1"));
        List<PushUserInfo> list = new UserInfoDaoImp(app).queryUserInfoList();
        assertEquals(1, list.size());
        assertEquals("Bob", list.get(0).getUser_name());

        // An unknown id gives empty strings. The expected answers for blank ids differ: null for a
        // name lookup with "", and empty for an icon lookup with null.
        assertEquals("", utils.getUserInfoByName("nobody"));
        assertEquals("", utils.getUserInfoByIcon("nobody"));
        assertNull(utils.getUserInfoByName(""));
        assertEquals("", utils.getUserInfoByIcon(null));
    }

    @Test
    public void insertReturnsRowIdAndUpdateReturnsCount() {
        UserInfoDaoImp dao = new UserInfoDaoImp(app);
        long first = dao.insertUserInfo(user("u1", "Ann"));
        long second = dao.insertUserInfo(user("u2", "Cy"));
        // queryUserInfo returns how many rows have the id: 1 for u2, 0 for u3.
        assertEquals(1, dao.queryUserInfo("u2", true));
        assertEquals(0, dao.queryUserInfo("u3", true));
        // Inserting an existing id answers 1 and, as the map shows, rewrites that row in place,
        // keeping its row id.
        assertEquals(1, dao.insertUserInfo(user("u2", "Dee")));

        Map<String, PushUserInfo> map = dao.queryUserInfoMap();
        assertEquals(2, map.size());
        assertEquals(first, map.get("u1").get_id());
        assertEquals(second, map.get("u2").get_id());
        // The second insert into the empty table got row id 2.
        assertEquals(2, second);
        assertEquals("Dee|Dee.png", map.get("u2").getUser_name() + "|" + map.get("u2").getUser_icon());
        assertEquals(2, dao.queryUserInfoList().size());
    }
}
