/*
 * Robolectric tests that drive MainActivity's buttons end to end. QPYSDK talks to SFOnlineHelper,
 * whose account comes from the sf.* system properties, and the task requests reach GameServer on
 * the port taken from the app's serverUrl. Outcomes are read from the text view and from what
 * SFOnlineHelper logs under its own tag. Each test gets fresh properties, a reset QPYSDK instance
 * and a new server. Every click idles the main looper, so task answers and listener calls have
 * finished before the asserts run.
 */
package com.garmemex.mv.qipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wt.sdk.QPYSDK;
import com.wt.sdk.SDKParams;
import com.wt.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each feature from the app's start, through QPYSDK, the channel stand-in and the game server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Started in start() and stopped after each test. failedCheckOrRequestGivesNoLogin stops it
	 * early so that requests fail.
	 */
	private HttpServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/** The roleInfo of the last event that report saw. */
	private JSONObject info;

	@Before
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		// Sets up an account of channel c1 and user u9 with no token; SFOnlineHelper.login fails
		// only when the channel or the user is null.
		System.setProperty("sf.channelId", "c1");
		System.setProperty("sf.userId", "u9");
		System.clearProperty("sf.token");
		// Resets QPYSDK's private static s_instance to null by reflection, so no instance carries
		// over from one test into the next.
		Field instance = QPYSDK.class.getDeclaredField("s_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// the tasks' requests run at once, their answers wait for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reads serverUrl the same way HttpTask does, so the server listens on the port the tasks
		// will post to.
		server = GameServer.start(new SDKParams(RuntimeEnvironment.getApplication()).getString("serverUrl"));
		// setup() runs create, start and resume, so initSDK and the forwarded lifecycle calls have
		// already happened before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Idling runs the work posted to the main looper, including onPostExecute for tasks whose
	 * background step already ran inline, so results are visible when this returns.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown() {
		return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
	}

	/** What the channel stand-in was given since the last call. */
	private List<String> channel() {
		// Collects only the messages logged under SFOnlineHelper's tag, then clears the logs of
		// every tag. Calling this once before an action therefore discards earlier output.
		List<String> given = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFOnlineHelper")) {
			given.add(item.msg);
		}
		ShadowLog.clear();
		return given;
	}

	private void loginAs(String channelId) {
		// Logs out first so the next login starts signed out. A login click while already signed
		// in logs out instead (see loginWhileSignedInLogsOut).
		click(R.id.button2);
		System.setProperty("sf.channelId", channelId);
		click(R.id.button1);
	}

	@Test
	public void startOpensTheButtonsAndInitsTheChannel() {
		// Assumes button1 to button6 have consecutive ids in R.id.
		for (int id = R.id.button1; id <= R.id.button6; id++) {
			assertTrue(activity.findViewById(id) instanceof Button);
		}
		// Expects QPYSDK to log the channel it read at init, ending with 当前渠道:c1 for the property
		// set in start().
		assertTrue(ShadowLog.getLogsForTag("QPYSDK").stream().anyMatch(item -> item.msg.endsWith("当前渠道:c1")));
	}

	@Test
	public void loginShowsTheCheckedLoginWithTheChannelId() throws Exception {
		click(R.id.button1);
		JSONObject answer = new JSONObject(shown());
		assertEquals(1, answer.getInt("state"));
		JSONObject data = answer.getJSONObject("data");
		assertEquals("c1", data.getString("channelId"));
		assertEquals("u9", data.getString("userId"));
		assertFalse(data.has("token"));
		// WT_ChannelID is not part of GameServer's login data, which holds only channelId, userId
		// and an optional token, so it is added on the app side.
		assertEquals(12, data.getInt("WT_ChannelID"));
	}

	@Test
	public void checkStringCarriesTheEncodedToken() throws Exception {
		// The token is URL-encoded into the check string and the form encodes it again, so after
		// GameServer's single decode the space reads as +.
		System.setProperty("sf.token", "t 1");
		click(R.id.button1);
		assertEquals("t+1", new JSONObject(shown()).getJSONObject("data").getString("token"));
	}

	@Test
	public void failedCheckOrRequestGivesNoLogin() {
		// With an empty user, login succeeds at SFOnlineHelper but GameServer rejects the empty
		// user part with state 0. The second click fails at the request because the server is
		// stopped. Neither click changes the text view, and the report button afterwards gives the
		// channel nothing.
		System.setProperty("sf.userId", "");
		click(R.id.button1);
		server.stop(0);
		System.setProperty("sf.userId", "u9");
		click(R.id.button1);
		assertEquals(activity.getString(R.string.hello_world), shown());
		channel();
		click(R.id.button4);
		assertEquals(List.of(), channel());
	}

	@Test
	public void logoutIsShown() {
		click(R.id.button1);
		click(R.id.button2);
		assertEquals("注销: true", shown());
	}

	@Test
	public void loginWhileSignedInLogsOut() {
		click(R.id.button1);
		click(R.id.button1);
		assertEquals("注销: true", shown());
	}

	/**
	 * Fills the shared payParam directly. The money value decides whether GameServer creates an
	 * order.
	 */
	private void chooseProduct(int money) {
		activity.payParam.setPuId("p1");
		activity.payParam.setRoleId("r5");
		activity.payParam.setServerId("s2");
		activity.payParam.setProductId("gem60");
		activity.payParam.setProductName("钻石");
		activity.payParam.setMoney(money);
	}

	@Test
	public void payOrdersAndStartsTheChannelPayment() {
		chooseProduct(600);
		click(R.id.button1);
		channel();
		click(R.id.button3);
		// Expects exactly one pay call: price, name, count 1, an extension of values joined by **,
		// and a notify URL on the server's host; SFOnlineHelper then answers unpaid.
		assertEquals(List.of("pay 600 钻石 x1 p1**u9**r5**s2**gem60**1**1 http://localhost:18231/notify"), channel());
	}

	@Test
	public void payStartsNothingBeforeLoginOrWithoutAnOrder() {
		chooseProduct(600);
		// Before login nothing is paid. After login, money 0 makes GameServer refuse the order, so
		// no pay call reaches the channel.
		click(R.id.button3);
		click(R.id.button1);
		chooseProduct(0);
		channel();
		click(R.id.button3);
		assertEquals(List.of(), channel());
	}

	@Test
	public void roleDataSetsTheRoleAndEntersTheServer() throws Exception {
		activity.extraData.setRoleID("r5");
		activity.extraData.setRoleName("张三");
		activity.extraData.setRoleLevel("7");
		activity.extraData.setServerID(2);
		activity.extraData.setServerName("一区");
		activity.extraData.setLegionName("青龙");
		activity.extraData.setRoleChangeTime("");
		click(R.id.button1);
		activity.extraData.setDataType(3);
		channel();
		click(R.id.button4);
		List<String> given = channel();
		assertEquals("setRoleData r5 张三 7 2 一区", given.get(0));
		assertEquals(2, given.size());
		// The second entry is "setData enterServer" followed by the roleInfo JSON; stripping that
		// prefix leaves the JSON alone.
		JSONObject info = new JSONObject(given.get(1).substring("setData enterServer ".length()));
		assertEquals("r5", info.getString("roleId"));
		assertEquals("7", info.getString("roleLevel"));
		// serverID 2 arrives as the string zoneId "2".
		assertEquals("2", info.getString("zoneId"));
		assertEquals("青龙", info.getString("partyName"));
	}

	/** What role data of this type gives the channel; info holds the last event's roleInfo. */
	private List<String> report(int type) throws Exception {
		activity.extraData.setDataType(type);
		channel();
		click(R.id.button4);
		List<String> events = new ArrayList<>();
		for (String given : channel()) {
			// Splitting into at most three parts keeps any spaces inside the JSON in event[2].
			// Only setData entries count; setRoleData entries are skipped.
			String[] event = given.split(" ", 3);
			if (event[0].equals("setData")) {
				events.add(event[1]);
				info = new JSONObject(event[2]);
			}
		}
		return events;
	}

	@Test
	public void roleDataEventsFollowTypeAndChannel() throws Exception {
		click(R.id.button1);
		assertEquals(List.of(), report(1));
		assertEquals(List.of(), report(5));
		assertEquals(List.of("enterServer"), report(99));
		assertEquals(List.of("createrole"), report(2));
		assertEquals(List.of(), report(8));
		// After logging in under each further channel id, the same data types are expected to
		// produce different event names.
		loginAs("05930680-2E28F21C");
		assertEquals(List.of("postActivitionData", "postNewcomerData"), report(2));
		loginAs("2BE115F0-3999EFA6");
		assertEquals(List.of("enterGame"), report(3));
		loginAs("D61E8AC0-DA70BD83");
		assertEquals(List.of("tutorialcompletes"), report(8));
	}

	@Test
	public void roleInfoRules() throws Exception {
		activity.extraData.setRoleLevel("0");
		activity.extraData.setLegionName("无");
		activity.extraData.setSexID("1");
		loginAs("FAC039D8-459CFB1B");
		report(3);
		// On this channel, level "0" is expected as the number 1, and zoneId as "1" while serverID
		// is left at 0.
		assertEquals(1, info.get("roleLevel"));
		assertEquals("1", info.get("zoneId"));
		assertEquals("无帮派", info.get("partyName"));
		assertEquals("男", info.get("gender"));
		assertEquals("元宝", info.get("balanceName"));
		loginAs("c1");
		report(3);
		// On c1 no gender key is sent, even though sexID is set.
		assertFalse(info.has("gender"));
	}

	@Test
	public void switchLoginOnlyLogs() {
		click(R.id.button1);
		String loggedIn = shown();
		channel();
		click(R.id.button5);
		// Switching account is expected only to log under QPYSDK's tag: the channel gets nothing
		// and the shown login stays the same.
		assertTrue(ShadowLog.getLogsForTag("QPYSDK").stream().anyMatch(item -> item.msg.startsWith("切换账号")));
		assertEquals(List.of(), channel());
		assertEquals(loggedIn, shown());
	}

	@Test
	public void exitCancelKeepsTheActivityAndConfirmFinishesIt() {
		// SFOnlineHelper.exit calls onNoExiterProvide, and a dialog is expected. Cancel keeps the
		// activity open; confirm finishes it.
		click(R.id.button6);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		click(R.id.button6);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesTheChannel() {
		channel();
		// The steps are expected to reach SFOnlineHelper in order. onStart never appears because
		// SFOnlineHelper has no onStart to log.
		controller.pause().stop().restart().resume().newIntent(new Intent("x"));
		// Called directly; it is expected to be logged as requestCode 7 with RESULT_OK, whose
		// value is -1.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onNewIntent Intent { act=x }",
				"onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), channel());
	}
}
