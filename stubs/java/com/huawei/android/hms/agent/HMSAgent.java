// Stand-in for Huawei HMS (not served here): a plain replacement of the sign-in, game and billing services
// that answers synchronously. A test or the example gives it the player and the certification answer;
// billing answers unpaid unless a test sets Pay.paid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {

	/**
	 * This is empty in this stub, while the real HMSAgent.init sets up the agent for the activity.
	 */
	public static void init(Activity activity) {
	}

	public static void connect(Activity activity, ConnectHandler handler) {
		handler.onConnect(0);
	}

	public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
		handler.onResult(0);
	}

	public static final class Game {
		// the signed-in player; null: sign-in fails
		public static GameUserData player;
		// the real-name answer; null: unknown
		public static PlayerCertificationInfo certificationInfo;
		public static GamePlayerInfo playerInfo;
		public static boolean floatWindowShown;

		public static void showFloatWindow(Activity activity) {
			floatWindowShown = true;
		}

		public static void hideFloatWindow(Activity activity) {
			floatWindowShown = false;
		}

		/**
		 * forceLogin is ignored in this stub, unlike HMS, where it decides whether a sign-in
		 * screen may be shown to a player not yet signed in.
		 */
		public static void login(LoginHandler handler, int forceLogin) {
			handler.onResult(player == null ? -1 : 0, player);
		}

		public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
			playerInfo = info;
			handler.onResult(0);
		}

		public static void getCertificationInfo(GetCertificationInfoHandler handler) {
			handler.onResult(0, certificationInfo == null ? new PlayerCertificationInfo(-1) : certificationInfo);
		}

		public static void getCertificationIntent(GetCertificationIntentHandler handler) {
			handler.onResult(0, new CertificateIntentResult(new Intent("com.huawei.hms.game.CERTIFICATION")));
		}
	}

	public static final class Pay {
		public static boolean paid;
		public static PayReq lastReq;

		public static void pay(PayReq req, PayHandler handler) {
			lastReq = req;
			if (paid) {
				handler.onResult(0, new PayResultInfo());
			} else {
				handler.onResult(-1, null);
			}
		}
	}
}
