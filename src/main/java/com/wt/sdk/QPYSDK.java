/*
 * Bridges the game's WTSDK layer to SFOnlineHelper: initSDK stores the activity and parameters,
 * routes activity lifecycle events to the helper, and registers its init and login listeners. A
 * channel login success is packed into a '*+*'-separated string and checked by LoginTask; only a
 * response with state 1 sets isLogin and is handed to WTSDK as a login or an account switch.
 * Payment first gets an order through PayTask, then passes money, product name and an
 * '**'-separated extension to SFOnlineHelper.pay. The shared flags isInit and isLogin gate login,
 * logout, pay and data reporting, and yjChannelId decides which event names submitExtendData
 * sends.
 */
package com.wt.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.wt.sdk.interfaces.ExitIAPListener;
import com.wt.sdk.net.LoginTask;
import com.wt.sdk.net.OnTaskStatusListener;
import com.wt.sdk.net.PayTask;
import com.wt.sdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, reached through getInstance, holds the activity and the init and login
 * state that every public method reads.
 */
public class QPYSDK {
	private static QPYSDK s_instance;
	/**
	 * Set from IUtils when init succeeds, then overwritten with the URL-encoded channel ID on each
	 * channel login; submitExtendData compares it against fixed IDs, so the value current at
	 * report time is what must match.
	 */
	private static String yjChannelId = ""; //渠道ID

	private Activity mActivity;
	/**
	 * Filled from the notifyUrl parameter and passed unchanged as the notify address to
	 * SFOnlineHelper.pay; stays empty when no params are given.
	 */
	private String payURL = "";
	/**
	 * URL-encoded channel user ID from the last channel login, reused as the second field of the
	 * payment extension.
	 */
	private String userId = "";

	private int WT_AppID;
	private String WT_AppKey;
	/**
	 * Copied into the data object of each verified login response under the key WT_ChannelID.
	 */
	private int WT_ChannelID;
	private String ProductKey;
	private String ProductCode;

	/**
	 * Becomes true only in the helper's init success callback; until then exit does nothing,
	 * logout and pay return at once, and login waits before trying.
	 */
	private boolean isInit = false;
	/**
	 * True only after LoginTask returns state 1; cleared by a failed check, a channel login
	 * failure or a channel logout.
	 */
	private boolean isLogin = false;
	private boolean isSwitchAccount = false;

	private static final String TAG = "QPYSDK";

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static QPYSDK getInstance() {
		if (s_instance == null) {
			s_instance = new QPYSDK();
		}
		return s_instance;
	}

	/**
	 * With null params every field keeps its default: the IDs stay zero, the key null and payURL
	 * empty.
	 */
	private void parseSDKParams(SDKParams sdkParams) {
		if (sdkParams != null) {
			WT_AppID = sdkParams.getInt("WT_AppID");
			WT_AppKey = sdkParams.getString("WT_AppKey");
			WT_ChannelID = sdkParams.getInt("WT_ChannelID");
			payURL = sdkParams.getString("notifyUrl");
		}
	}

	/**
	 * Runs LoginTask with the packed channel credentials and acts only in onPostExecute; a result
	 * that cannot be parsed, or lacks state, is printed as a stack trace and leaves isLogin as it
	 * was.
	 */
	private void sdkLoginCheck(String extension) {
		Log.e("QPYSDK", "登录验证");
		LoginTask lLoginTask = new LoginTask(mActivity, extension);
		lLoginTask
				.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
					@Override
					public void onProgressUpdate(Void... values) {
					}

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute(String result) {
						Log.d("WTSDK", "执行了这里 " + result);
						try {
							JSONObject lJsonObject = new JSONObject(result);
							int state = lJsonObject.getInt("state");
							Log.d("WTSDK", "执行了这里 state " + state);
							// Only state 1 counts as a verified login. lJsonData is the nested
							// object, so adding WT_ChannelID to it also changes the full response
							// that is forwarded below.
							if (state == 1) {
								isLogin = true;
								JSONObject lJsonData = lJsonObject
										.getJSONObject("data");
								lJsonData.put("WT_ChannelID", WT_ChannelID);
								// The flag only picks which WTSDK callback receives the same JSON,
								// and it is reset so the next check goes to onLoginResult.
								if (isSwitchAccount) {
									isSwitchAccount = false;
									WTSDK.getInstance().onSwitchAccount(lJsonObject
											.toString());
								} else {
									Log.e("WTSDK", "执行了这里 onLoginResult ");
									WTSDK.getInstance().onLoginResult(lJsonObject.toString());
								}
							} else {
								isLogin = false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		lLoginTask.execute();
	}

	/**
	 * Forwards the host activity's lifecycle events to SFOnlineHelper; onBackPressed, onStart and
	 * onCreate only run the adapter's own method. Each forward uses mActivity, which initSDK sets
	 * before registering this callback.
	 */
	private void setActivityCallBack() {
		WTSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onResume() {
				super.onResume();
				SFOnlineHelper.onResume(mActivity);
			}

			@Override
			public void onPause() {
				super.onPause();
				SFOnlineHelper.onPause(mActivity);
			}

			@Override
			public void onStop() {
				super.onStop();
				SFOnlineHelper.onStop(mActivity);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				SFOnlineHelper.onDestroy(mActivity);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				SFOnlineHelper.onActivityResult(mActivity, requestCode,
						resultCode, data);
			}

			@SuppressLint("NewApi")
			@Override
			public void onBackPressed() {
				super.onBackPressed();
			}

			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				SFOnlineHelper.onNewIntent(mActivity, intent);
			}

			@Override
			public void onRestart() {
				super.onRestart();
				SFOnlineHelper.onRestart(mActivity);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCreate() {
				super.onCreate();
			}
		});
	}

	/**
	 * Before init has succeeded nothing happens, so exitIAPListener is not called in that case.
	 */
	public void exit(final ExitIAPListener exitIAPListener) {
		
			if (isInit) {
				SFOnlineHelper.exit(mActivity, new SFOnlineExitListener() {
					// 渠道未提供退出界面时，弹出游戏自己的退出确认框
					@Override
					public void onNoExiterProvide() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mActivity);
						builder.setTitle("退出");
						builder.setMessage("确定要退出游戏吗？");
						builder.setPositiveButton("退出",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 关闭activity
										exitIAPListener.onFinish();
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 关闭提示对话框
									}
								});
						builder.show();
					}

					@Override
					public void onSDKExit(boolean bExited) {
						// Only a confirmed channel exit ends the process; bExited false leaves the
						// game running.
						if (bExited) {
							// 退出游戏
							System.exit(0);
						}
					}

				});
			}
		
	}

	/**
	 * Posts the helper's login onto the UI thread of mActivity; the result arrives later in the
	 * login listener registered by initQPYSDK.
	 */
	public void goLogin() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.e("QPYSDK", "SDK login===============222222");
				SFOnlineHelper.login(mActivity, "Login");
			}
		});
	}

	/**
	 * Registers the init and login listeners; both fire later, so isInit stays false until the
	 * success callback runs.
	 */
	public void initQPYSDK(final Activity activity) {
		Log.e("QPYSDK", "=============SDK初始化");
		// 初始化接口
		SFOnlineHelper.onCreate(activity, new SFOnlineInitListener() {
			@Override
			public void onResponse(String type, String msg) {
				// 成功
				if (type.equalsIgnoreCase("success")) {
					// The channel ID is read from the activity only once init succeeds; a fail
					// response changes no state.
					yjChannelId=IUtils.getChannelId(activity);
					Log.e("QPYSDK", "+++++++++初始化成功的回调     当前渠道:" + yjChannelId);
					isInit = true;
				}
				// 失败
				else if (type.equalsIgnoreCase("fail")) {
					Log.e("QPYSDK", "+++++++++初始化失败的回调+++" + msg);
				}
			}
		});
		// 登陆接口
		SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {
			@Override
			public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object ext) {
				Log.e("QPYSDK", "+++++++++SDK登陆成功user===" + sfOnlineUser.toString());
				try {
					// Each value is URL-encoded as UTF-8 before packing; an encoding error skips
					// the login check entirely.
					yjChannelId = URLEncoder.encode(sfOnlineUser.getChannelId(), "utf-8");
					userId = URLEncoder.encode(sfOnlineUser.getChannelUserId(), "utf-8");
					// The token stays empty when the helper gives null or an empty string, and the
					// packed string then has no token field.
					String token = "";
					if (sfOnlineUser.getToken() != null && !"".equals(sfOnlineUser.getToken())) {
						token = URLEncoder.encode(sfOnlineUser.getToken(), "utf-8");
					}
					Log.e("QPYSDK", "+++++++++SDK登陆成功channelID===" + sfOnlineUser.getChannelId());
					Log.e("QPYSDK", "+++++++++SDK登陆成功userId===" + sfOnlineUser.getChannelUserId());
					// Only whether a token exists is logged, shown as ***.
					Log.e("QPYSDK", "+++++++++SDK登陆成功token===" + (token.length() > 0 ? "***" : ""));
					// The packed form is channel*+*user*+*token*+*1, or channel*+*user*+*1 with no
					// token; for example channel A, user 7 and token t give A*+*7*+*t*+*1.
					StringBuilder lStringBuilder = new StringBuilder();
					lStringBuilder.append(yjChannelId).append("*+*").append(userId);
					if(token != "") {
						lStringBuilder.append("*+*").append(token);
					}
					lStringBuilder.append("*+*").append("1");
					sdkLoginCheck(lStringBuilder.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onLoginFailed(String reason, Object ext) {
				isLogin = false;
				Log.e("QPYSDK", "+++++++++登录失败===reason========" +reason);
			}

			@Override
			public void onLogout(Object ext) {
				isLogin = false;
				Log.e("QPYSDK", "+++++++++登出成功===onLogout========");
				LogUtil.e("SDK----注销操作", "----------------回到到lua登出游戏！！！！");
				// Each channel logout callback clears isLogin and tells WTSDK with true.
				WTSDK.getInstance().onLogout(true);
			}
		});

	}

	/**
	 * Order matters: mActivity is set before the lifecycle forwarding and the helper init that use
	 * it.
	 */
	public void initSDK(Activity activity, SDKParams sdkParams) {
		mActivity = activity;
		parseSDKParams(sdkParams);
		setActivityCallBack();
		initQPYSDK(mActivity);
	}

	/**
	 * When already logged in, calling login logs out instead, and the channel's onLogout then
	 * clears isLogin. Before init, the calling thread sleeps two seconds and then starts login
	 * whether or not init has finished by then.
	 */
	public void login() {
		if (isInit) {
			if (isLogin) {
				logout();
			} else {
				goLogin();
			}
		} else {
			try {
				Thread.sleep(2000);
				goLogin();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing unless both init and login have succeeded.
	 */
	public void logout() {
		if (isInit && isLogin) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.e("QPYSDK", "SDK logout===============222222");
					SFOnlineHelper.logout(mActivity, "LoginOut");
				}
			});
		}
	}

	/**
	 * Returns without effect when not initialized or not logged in. PayTask first fetches an
	 * order; only state 1 goes on to the channel payment, and any other state ends after the log.
	 */
	public void pay(final Activity activity, final PayParam payParams) {
		if (isInit && isLogin) {
			PayTask lPayTask = new PayTask(activity, payParams);
			lPayTask.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
				@Override
				public void onProgressUpdate(Void... values) {

				}

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute(String result) {
					Log.d("QPYSDK", "获取订单号返回：" + result);
					try {
						JSONObject lJsonObject = new JSONObject(result);
						if (lJsonObject.getInt("state") == 1) {
							JSONObject lJsonData = lJsonObject
									.getJSONObject("data");
							String orderID = lJsonData.getString("orderID");
							int money = payParams.getMoney();
							String serverId = payParams.getServerId();
							String serverName = payParams.getServerName();
							String roleId = payParams.getRoleId();
							String roleName = payParams.getRoleName();
							String roleLevel = payParams.getRoleLevel() + "";
							String vipLevel = payParams.getVip();
							String gold = payParams.getGameGold();
							String partyName = "";
							if (!payParams.getPartyName().equals("无")) {
								partyName = payParams.getPartyName();
							}
							String productId = payParams.getProductId();
							String productName = payParams.getProductName();
							// Quantity is fixed at one unit per payment.
							int productNum = 1;
							String channelID = payParams.getPuId();
							// Fields are joined with '**' and end with two fixed 1 values; for
							// example channel c, user u, role r, server s and product p give
							// c**u**r**s**p**1**1.
							String extension = channelID + "**" + userId + "**"
									+ roleId + "**" + serverId + "**"
									+ productId + "**" + "1" + "**" + "1";
							Log.e("QPYSDK","-------------开始支付");
							Log.e("QPYSDK","------------money="+money+"productName="+productName+"buyNum=1extension="+extension);
							Log.e("QPYSDK", "------------payURL:" + payURL);
							// The helper's payment callbacks only log, so success or failure is
							// not passed back to the game from here.
							SFOnlineHelper.pay(
									mActivity,
									money,
									productName,
									productNum,
									extension,
									payURL,
									new SFOnlinePayResultListener() {
										@Override
										public void onFailed(String errorMsg) {// 支付失败的回调
											Log.e("QPYSDK", "==============支付失败++"+ errorMsg);
										}

										@Override
										public void onOderNo(String oderNo) {
											Log.e("QPYSDK", "==============onOderNo+++" + oderNo);
										}

										@Override
										public void onSuccess(String msg) {// 支付成功的回调
											Log.e("QPYSDK", "==============支付成功++"+ msg);
										}
									});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			lPayTask.execute();
		}
	}

	public void splash() {
		Log.e("QPYSDK", "闪屏---------------");
	}

	/**
	 * Reports role data only after init and login: the role is first set through setRoleData, then
	 * dataType and the channel ID choose which event name, if any, carries roleInfo as JSON.
	 */
	public void submitExtendData(UserExtraData data) {
		if (isInit && isLogin) {
			try {
				int type = data.getDataType();
				Log.e("QPYSDK", "-------------SDK数据上报类型： " + type);
				String roleId = data.getRoleID();
				String roleName = data.getRoleName();
				String roleLevel = data.getRoleLevel();
				String serverId = data.getServerID() + "";
				String serverName = data.getServerName();
				String gold = data.getGameGold();
				String vipLevel = data.getVipLevel() + "";
				String partyName = "";
				// A legion name of 无 stays 无 here and is written as 无帮派 in roleInfo; any other
				// name passes through.
				if (data.getLegionName().equals("无")) {
					partyName = "无";
				} else {
					partyName = data.getLegionName();
				}
				String roleCTime = data.getRoleCreateTime();
				String roleLevelMTime = data.getRoleChangeTime();
				String gender = "";
				Log.e("QPYSDK", "-------------性别为： " + data.getSexID());
				// Sex ID "1" maps to 男; any other non-null value, including an empty one, maps to
				// 女.
				if (data.getSexID().equals("1")) {
					gender = "男";
				} else {
					gender = "女";
				}
				String power = data.getPower();
				
				String allianceId = data.getAllianceId();
				String alliancePositionId = data.getAlliancePostionId();
				String alliancePositionName = data.getAlliancePostionName();

				Log.e("QPYSDK", "--------------" + "数据上报信息为："
						+ "roleId=" + roleId + "roleName=" + roleName
						+ "roleLevel=" + roleLevel + "gender=" + gender
						+ "power=" + power + "serverId=" + serverId
						+ "serverName=" + serverName + "balance=" + gold
						+ "vip=" + vipLevel + "partyName=" + partyName
						+ "partyId=" + allianceId
						+ "partyPositionId=" + alliancePositionId
						+ "partyPositionName=" + alliancePositionName				
						+ "roleCtime=" + roleCTime + "roleLeveMTime="
						+ roleLevelMTime);

				SFOnlineHelper.setRoleData(mActivity, roleId, roleName,
						roleLevel, serverId, serverName);
				JSONObject roleInfo = new JSONObject();
				roleInfo.put("roleId", roleId);
				roleInfo.put("roleName", roleName);
				// A level of "0" is sent as the number 1 and a server ID of "0" as "1"; any other
				// value passes through as a string.
				roleInfo.put("roleLevel", "0".equals(roleLevel) ? 1 : roleLevel);
				roleInfo.put("zoneId", "0".equals(serverId) ? "1" : serverId);
				roleInfo.put("zoneName", serverName);
				roleInfo.put("balance", gold);
				roleInfo.put("vip", vipLevel);
				roleInfo.put("partyName", partyName.equals("无") ? "无帮派"
						: partyName);
				roleInfo.put("roleCTime", roleCTime);
				roleInfo.put("roleLevelMTime", roleLevelMTime);
				// Seconds become milliseconds here, so 5 becomes 5000. A non-numeric change time
				// skips these logs, not the report.
				try {
					Log.e("QPYSDK","lv Time11111================="+(Long.parseLong(roleLevelMTime)*1000));
					Log.e("QPYSDK","lv Time================="+((Long.parseLong(roleLevelMTime)*1000)-2000));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Log.e("QPYSDK","当前时间================="+System.currentTimeMillis());

				// For this one channel ID, profession, gender, power and currency fields are added
				// to roleInfo before any event is sent.
				if (yjChannelId.equals("FAC039D8-459CFB1B")) {
					roleInfo.put("professionId", "0");
					roleInfo.put("profession", "无");
					roleInfo.put("gender", gender);
					roleInfo.put("Power", power);
					roleInfo.put("balanceId", "0");
					roleInfo.put("balanceName", "元宝");
					roleInfo.put("balanceNum", gold);
				}

				// Event names depend on both the data type and the channel ID; types 1 and 5 send
				// nothing, and any type not listed falls back to enterServer.
				switch (type) {
				//进入游戏
				case 3:
					Log.e("QPYSDK", "乐玩数据上报===============channelID:" + yjChannelId);
					if (yjChannelId.equals("2BE115F0-3999EFA6")) {
						Log.e("QPYSDK", "乐玩数据上报===============222222");
						SFOnlineHelper.setData(mActivity, "enterGame",
								roleInfo.toString());
					} else if (yjChannelId.equals("02458D65-120AA96F")) {
						SFOnlineHelper.setData(mActivity, "gamestart",
								roleInfo.toString());
					} else if (yjChannelId.equals("05930680-2E28F21C")) {
						SFOnlineHelper.setData(mActivity, "postRoleLoginData",
								roleInfo.toString());
					} else {

						Log.e("QPYSDK", "数据上报========000000======="
								+ "channelID:" + yjChannelId);
						Log.e("QPYSDK", "数据上报========000000======="+ "roleInfo.toString():" + roleInfo.toString());
						SFOnlineHelper.setData(mActivity, "enterServer",
								roleInfo.toString());
						Log.e("QPYSDK","enterServer====当前时间================="+System.currentTimeMillis());
					}
					break;
				//创建角色
				case 2:
					Log.e("QPYSDK", "创建角色数据上报=========================="+ roleInfo.toString());
					// This channel gets two events for one role creation, both with the same
					// roleInfo.
					if (yjChannelId.equals("05930680-2E28F21C")) {
						SFOnlineHelper.setData(mActivity, "postActivitionData",
								roleInfo.toString());
						SFOnlineHelper.setData(mActivity, "postNewcomerData",
								roleInfo.toString());
					} else if (yjChannelId.equals("D61E8AC0-DA70BD83")) {
						SFOnlineHelper.setData(mActivity, "tutorialstarts",
								roleInfo.toString());
					} else {
						SFOnlineHelper.setData(mActivity, "createrole",
								roleInfo.toString());
					}
					break;
				//角色升级
				case 4:
					SFOnlineHelper.setData(mActivity, "levelup",
							roleInfo.toString());
					break;
				// 这两种类型不上报
				case 1:
				case 5:
					break;
				//充值成功
				case 6:
					Log.e("QPYSDK", "充值成功数据上报=========================="+ roleInfo.toString());
					// A successful payment is reported only for this channel; other channels send
					// nothing for type 6.
					if (yjChannelId.equals("05930680-2E28F21C")) {
						SFOnlineHelper.setData(mActivity, "postPostPayData",
								roleInfo.toString());
					}
					break;
				//进入新手引导
				case 7:
					if (yjChannelId.equals("05930680-2E28F21C")) {
						SFOnlineHelper.setData(mActivity, "postNewcomerData",
								roleInfo.toString());
					} else if (yjChannelId.equals("D61E8AC0-DA70BD83")) {
						SFOnlineHelper.setData(mActivity, "tutorialstarts",
								roleInfo.toString());
					}
					break;
				//完成新手引导
				case 8:
					if (yjChannelId.equals("D61E8AC0-DA70BD83")) {
						SFOnlineHelper.setData(mActivity, "tutorialcompletes",
								roleInfo.toString());
					}
					break;
				//用户提交实名认证
				case 9:
					if (yjChannelId.equals("164B940D82A0EC42")) {
						SFOnlineHelper.setData(mActivity, "realnamereg",
								roleInfo.toString());
					}
					break;
				default:
					SFOnlineHelper.setData(mActivity, "enterServer",
							roleInfo.toString());
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only logs after init; it neither starts a login nor sets isSwitchAccount.
	 */
	public void switchLogin() {
		if (isInit) {
			Log.e("QPYSDK", "切换账号---------------");
		}
	}

}
