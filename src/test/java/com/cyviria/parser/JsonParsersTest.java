/*
 * Tests the JSON parsers in two ways. parsesTheServersAnswers loads real answers from a StubServer
 * through MyApplication.loadURL, after crediting SN1 and ordering plan 1. The other tests feed
 * literal JSON to probe required keys, defaults and edge cases. The literals use unquoted keys and
 * single quotes, which the org.json parser accepts.
 */
package com.cyviria.parser;

import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;
import com.braritec.testing.Backend;
import com.cyviria.model.Broadcast;
import com.cyviria.model.Channel;
import com.cyviria.model.ChannelType;
import com.cyviria.model.EPGInfo;
import com.cyviria.model.Package;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {

	/**
	 * Channel ids in list order, so whole lists can be compared in one assert.
	 */
	private static List<Integer> ids(List<Channel> channels) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Channel c : channels) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	public void parsesTheServersAnswers() throws Exception {
		StubServer server = Backend.start();
		try {
			MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
			// The credit and the ORDER_PLAY call must come before getLiveList, because each
			// channel's state in the live list reflects the plans SN1 holds.
			server.credit("SN1", 7);
			app.loadURL(Config.webUrl + Config.ORDER_PLAY + "?sn=SN1&planId=1");
			String live = app.loadURL(Config.webUrl + "/channel/stb/getLiveList.htm?sn=SN1");
			List<Channel> channels = LiveParser.parserChannel(live);
			List<ChannelType> types = LiveParser.splitType(app, LiveParser.parserType(live), channels, null, "301, 101");
			assertEquals(4, types.size());
			assertEquals("All", types.get(0).getName());
			assertEquals(Arrays.asList(101, 102, 201, 202, 301), ids(types.get(0).getChannelList()));
			assertEquals("Sports", types.get(2).getName());
			assertEquals(Arrays.asList(201, 202), ids(types.get(2).getChannelList()));
			// getIdsInList returns matches in the channel list's order, not the order of the id
			// string, and copes with the space after the comma.
			assertEquals(Arrays.asList(101, 301), ids(LiveParser.getIdsInList("301, 101", types.get(0).getChannelList())));
			// the News plan that SN1 holds pays for channel 102 alone
			assertFalse(channels.get(0).getState());
			assertTrue(channels.get(1).getState());

			// Each EPGInfo groups one channel's programmes; beginTime keeps the full date and
			// time.
			List<EPGInfo> epg = EPGInfoParser.parser(app.loadURL(Config.webUrl + "/channel/stb/getEpgList.htm"));
			assertEquals(5, epg.size());
			assertEquals(101, epg.get(0).getChannelId());
			assertEquals(4, epg.get(0).getEpgList().size());
			assertEquals("Morning Report", epg.get(0).getEpgList().get(0).getName());
			assertTrue(epg.get(0).getEpgList().get(0).getBeginTime().endsWith(" 06:00:00"));

			List<Broadcast> ads = BroadcastParser.parser(app.loadURL(Config.webUrl + "/channel/stb/getBroadcasts.htm?channelId=101"));
			assertEquals(2, ads.size());
			assertEquals("Welcome to World News", ads.get(0).getDescription());
			assertEquals(5, ads.get(0).getStartTime());
			assertEquals(10, ads.get(0).getDuration());

			List<Package> plans = PackageParser.parser(app.loadURL(Config.webUrl + Config.PLAN_LIST));
			assertEquals(3, plans.size());
			assertEquals("Premium", plans.get(2).getName());
			assertEquals("Every channel", plans.get(2).getDescribe());
			assertEquals(50, plans.get(2).getPrice());

			Map<?, ?> mine = MyPackageParser.parser(app.loadURL(Config.webUrl + Config.VIEW_PLAN + "?sn=SN1"));
			// balance comes back as a string, while planId is an Integer.
			assertEquals("2", mine.get("balance"));
			Map<?, ?> plan = (Map<?, ?>) ((List<?>) mine.get("planList")).get(0);
			assertEquals("News", plan.get("planName"));
			assertEquals(1, plan.get("planId"));
			// the server sends "yyyy-MM-dd HH:mm:ss"
			assertTrue(((String) plan.get("dateOfExpiry")).matches("\\d{4}-\\d\\d-\\d\\d"));
		} finally {
			server.stop();
		}

		// A literal checks the key renames: liveChannelIds comes out as planChannelIds and
		// phoneUpdate's ver as version.
		Map<String, Object> login = LoginInfoParser.parser("{isTrial:true,isActive:false,str:'s',liveChannelIds:'1,2',"
				+ "stbInfo:'{}',phoneUpdate:{isForcedUpdate:true,path:'/u.apk',ver:3}}");
		assertEquals(true, login.get("isTrial"));
		assertEquals(false, login.get("isActive"));
		assertEquals("1,2", login.get("planChannelIds"));
		Map<?, ?> update = (Map<?, ?>) login.get("phoneUpdate");
		assertEquals(3, update.get("version"));
		assertEquals("/u.apk", update.get("path"));
		assertEquals(true, update.get("isForcedUpdate"));
	}

	/**
	 * Passes the JSON as the failure message, so a parse that does not throw names its input.
	 */
	private static void assertThrowsJson(String json, org.junit.function.ThrowingRunnable parse) {
		assertThrows(json, JSONException.class, parse);
	}

	/**
	 * Each literal lacks one key its parser needs, for example endTime for EPG, isActive for login
	 * and planList for the package list. The parser throws JSONException rather than filling in a
	 * default.
	 */
	@Test
	public void aMissingRequiredKeyThrows() {
		final String b = "{broadcastList:[{description:'d',mode:'1',startTime:1}]}";
		assertThrowsJson(b, () -> BroadcastParser.parser(b));
		final String e = "{releaseList:[{id:1,propMap:{program:[{id:1,name:'n',beginTime:'t'}]}}]}";
		assertThrowsJson(e, () -> EPGInfoParser.parser(e));
		final String l = "{str:'s',liveChannelIds:'',stbInfo:'{}'}";
		assertThrowsJson(l, () -> LoginInfoParser.parser(l));
		final String m = "{balance:'3'}";
		assertThrowsJson(m, () -> MyPackageParser.parser(m));
		final String p = "{plan:[{id:1,name:'n',price:1,unit:1}]}";
		assertThrowsJson(p, () -> PackageParser.parser(p));
	}

	@Test
	public void loginInfoDefaultsIsTrialAndLeavesAnAbsentUpdateOut() throws Exception {
		String rest = "isActive:true,str:'s',liveChannelIds:'',stbInfo:'{}'";
		Map<String, Object> map = LoginInfoParser.parser("{" + rest + "}");
		assertEquals(false, map.get("isTrial"));
		assertFalse(map.containsKey("phoneUpdate"));
		// A JSON null counts as absent for phoneUpdate, so callers can rely on containsKey alone.
		assertFalse(LoginInfoParser.parser("{phoneUpdate:null," + rest + "}").containsKey("phoneUpdate"));
	}

	@Test
	public void myPackageCutsTheExpiryAndNeedsABalance() throws Exception {
		String plans = "planList:[{id:1,dateOfExpiry:'2030-01-02 03:04:05',planName:'a',price:1,planId:1,unit:1},"
				+ "{id:2,dateOfExpiry:'2030-1-2',planName:'b',price:1,planId:2,unit:1}]";
		// A null balance becomes an empty string. dateOfExpiry is cut back to the date, so
		// '2030-01-02 03:04:05' gives '2030-01-02', while the shorter '2030-1-2' is kept as is.
		Map<?, ?> map = MyPackageParser.parser("{balance:null," + plans + "}");
		assertEquals("", map.get("balance"));
		List<?> list = (List<?>) map.get("planList");
		assertEquals("2030-01-02", ((Map<?, ?>) list.get(0)).get("dateOfExpiry"));
		assertEquals("2030-1-2", ((Map<?, ?>) list.get(1)).get("dateOfExpiry"));

		// With no balance key the parser gives an empty map instead of throwing, unlike the case
		// with no planList above.
		assertTrue(MyPackageParser.parser("{" + plans + "}").isEmpty());
	}

	@Test
	public void aChannelWithNoProgramsIsKeptWithoutAList() throws Exception {
		// An empty program array keeps the channel's entry but leaves its list null rather than
		// empty, so callers must check for null.
		List<EPGInfo> epg = EPGInfoParser.parser("{releaseList:[{id:7,propMap:{program:[]}},"
				+ "{id:8,propMap:{program:[{id:1,name:'n',beginTime:'b',endTime:'e'}]}}]}");
		assertEquals(2, epg.size());
		assertEquals(7, epg.get(0).getChannelId());
		assertNull(epg.get(0).getEpgList());
		assertEquals(1, epg.get(1).getEpgList().size());
	}

	@Test
	public void favouriteIdsThatNameNoChannelGiveNone() {
		Channel c = new Channel();
		c.setId(5);
		List<Channel> channels = Arrays.asList(c);
		// Ids that match no channel or do not parse, and null or empty strings, all give an empty
		// list without throwing.
		assertTrue(LiveParser.getIdsInList("6,50,x", channels).isEmpty());
		assertTrue(LiveParser.getIdsInList(null, channels).isEmpty());
		assertTrue(LiveParser.getIdsInList("", channels).isEmpty());
	}
}
