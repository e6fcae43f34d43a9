/*
 * Connects a native game library to an Android activity and to the Facade cloud, payment and ad
 * services. Static bridge methods post work to the UI thread with runOnUiThread and call Facade or
 * SDK there. The listener callbacks then use runOnGLThread to hand results to the native methods
 * declared in the class. Every bridge method goes through the static instance set in onCreate.
 * Static fields such as rebateStr, inType and time carry a value from a request to a later
 * callback. Payment outcomes all end in PaymentResult, which turns the one-based product id into a
 * zero-based one for nativePayCallback.
 */
package com.talralin.mf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.gamemenu.engine.SDK;
import com.h.a.z.u.Facade;
import com.h.a.z.u.IMyCloud;
import com.h.a.z.u.f.IPaymentResult;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCpp extends Cocos2dxActivity {
	private static final boolean IS_FREE_TEST = false;
	/**
	 * Assigned in onCreate; each static bridge method dereferences it, so calling one before
	 * onCreate throws a NullPointerException.
	 */
	public static HelloCpp instance;

	static {
		// Runs when the class is initialised, so the library is loaded before any native method
		// below can be called.
		System.loadLibrary("hellocpp");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		// instance is assigned before Facade receives the activity, so any bridge call that the
		// Facade setup triggers already finds a usable instance.
		Facade.Instance().onCreate(this);

		nativeInitMusic(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Turns ads off through Facade, posted to the UI thread so it can be called from any thread.
	 */
	private static void blockAds() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade.Instance().setAdEnabled(false);
			}
		});
	}


	/**
	 * Requests a fixed window of mail, starting at index 0 with 9 entries. A failure reports false
	 * with an empty string to onGetMailCallback; a success passes the returned text through
	 * unchanged.
	 */
	private static void getHLMail(int id) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final int lastIndex = 0;
				final int count = 9;

				IMyCloud.OnDataLoadedListener onDataLoadedListener = new IMyCloud.OnDataLoadedListener() {
					@Override
					public void onFailure(String message) {

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetMailCallback(false, "");
							}
						});
					}

					@Override
					public void onSuccess(final String mail) {

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetMailCallback(true, mail);
							}
						});
					}
				};

				Facade.Instance().requestHLMail(lastIndex, count, onDataLoadedListener);
			}
		});

	}

	/**
	 * Asks Facade to verify the mail with this id and passes its boolean result to
	 * onVerifyMailCallBack on the GL thread.
	 */
	private static void verifyMail(final int id) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade.Instance().verifyHLMail(id, new IMyCloud.OnVerifiedListener() {
					@Override
					public void onVerified(final boolean isDone) {

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onVerifyMailCallBack(isDone);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * An empty uid means there is no stored user id yet, so the method signs in before verifying;
	 * any other value goes straight to verification.
	 */
	public static void verifyCode(final String uid, final String hlcode) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// without a user id, sign in first and store the returned id
				if (uid.equals("")) {
					// Signing in returns a new user id. That id is handed to the GL thread to be
					// stored natively, then the code is verified; if sign-in fails the verification
					// is never attempted.
					Facade.Instance().signInHLCloud(Facade.Instance().getUniqueIdentifier(), new IMyCloud.OnDataLoadedListener() {
						@Override
						public void onFailure(String message) {
							instance.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									onVerifyCodeCallback(false);
								}
							});
						}

						@Override
						public void onSuccess(final String resultUId) {
							instance.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									localSetUUID(resultUId);
								}
							});
							// Runs right away on the listener's thread, so verification can start
							// before localSetUUID has run on the GL thread.
							verifyCodeCore(hlcode);
						}
					});
				} else {
					verifyCodeCore(hlcode);
				}
			}
		});
	}

	/**
	 * Posts itself to the UI thread, so it works both from verifyCode's UI runnable and from a
	 * sign-in listener on another thread.
	 */
	private static void verifyCodeCore(final String hlcode) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Facade.Instance().verifyHLCode(hlcode, new IMyCloud.OnVerifiedListener() {
					@Override
					public void onVerified(final boolean isDone) {

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onVerifyCodeCallback(isDone);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Works in two stages: the data listener reports whether the sales data loaded, and the
	 * payment listener later reports whether the purchase went through.
	 */
	public static void getHLSales(final int idx) {

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IMyCloud.OnDataLoadedListener onDataLoadedListener = new IMyCloud.OnDataLoadedListener() {
					@Override
					public void onFailure(final String message) {
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetSalesCallback(idx, false, message);
							}
						});
					}

					@Override
					public void onSuccess(String rebate) {
						// Kept in a static field because the payment success callback, a separate
						// object, sends this rebate text to native code later. A second getHLSales
						// call overwrites it.
						rebateStr = rebate;

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// Loading alone reports canBuy as false with "succ"; the call with
								// canBuy true comes only from the payment success listener below.
								onGetSalesCallback(idx, false, "succ");
							}
						});
					}
				};

				IPaymentResult ipr = new IPaymentResult() {
					@Override
					public void onCancel(int index, Object... extras) {
						// Cancel, failure and timeout all report false through PaymentResult; only
						// onSuccess also calls onGetSalesCallback.
						instance.PaymentResult(false, index);
					}

					@Override
					public void onFailure(int index, Object... extras) {
						instance.PaymentResult(false, index);
					}

					@Override
					public void onSuccess(int index, Object... extras) {
						instance.PaymentResult(true, index);

						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onGetSalesCallback(idx, true, rebateStr);
							}
						});

					}

					@Override
					public void onTimesOut(int index, Object... extras) {
						instance.PaymentResult(false, index);
					}
				};

				// The sales request uses idx, English as the language and the flag true, and takes
				// both listeners.
				Facade.Instance().requestHLSales(idx, IMyCloud.LANG_CODE.en, true, onDataLoadedListener, ipr);
			}
		});

	}

	/**
	 * Holds the pid passed to the most recent sendSms call.
	 */
	public static int codebuy = 0;
	public static String rebateStr = null;

	/**
	 * Stores the product id in codebuy and then shows the "showBuyForGift" ad; type and useEligia
	 * do not change what happens.
	 */
	public static void sendSms(int pid, int type, boolean useEligia) {
		codebuy = pid;

		SDK.onShowAd("showBuyForGift");
	}

	public static void exitGame() {
		SDK.onExit();
	}
	
	public static void moreGame() {
		SDK.onShowMore();
	}
	
	/**
	 * Always reports that a more-games button exists.
	 */
	public static boolean hasMoreGameBtn() {
		return true;
	}
	
	public static void menu1Call() {
		SDK.onShowMore();
	}
	
	public static void menu2Call() {
		SDK.onShowMore();
	}

	public static void showRateDia() {
	}

	public static void showAds(boolean hasScreen) {
		SDK.onShowInteristitial();
	}

	public static void signIn(String uid) {}

	public static void showFeedBackPage(String des) {
		SDK.onShowMore();
	}

	static native void nativeInitMusic(boolean isOn);

	static native void nativeSetIsPushAd(boolean isPush);
	static native void nativeAlertDialogCallback(boolean isOk);

	static native void nativePayCallback(boolean isSucc, int pid);

	static native void clickLaterCallback();

	static native void getFreeMoneyCallback(int amount);

	/**
	 * The dialog cannot be cancelled, so only Sure (true) or Cancel (false) closes it. Both go
	 * through alertDialogCallback to native code. SDK.onGamePause runs once the dialog is shown.
	 */
	public static void showAlertDialog(final String title, final String message) {

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new AlertDialog.Builder(instance)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("Sure",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										alertDialogCallback(true);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										alertDialogCallback(false);
									}
								}).setCancelable(false).create().show();

                SDK.onGamePause();
			}
		});
	}

	/**
	 * An instance method, so the static listeners reach it through instance; the native call is
	 * posted to the GL thread.
	 */
	public void PaymentResult(final boolean isSucc, final int pid) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// native side counts product ids from zero
				nativePayCallback(isSucc, pid-1);
			}
		});

	}

	/** 弹出窗口回调 */
	private static void alertDialogCallback(final boolean isOk) {
		// Moves the button choice from the UI thread to the GL thread before calling native code.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeAlertDialogCallback(isOk);
			}
		});
	}



	public static void submitScore(String uid, String pass, int score) {
	}

	private static void submitScoreCore(String uid, final String pass,final int score) {
	}

	static void getRankingListCore(String uid){
		SDK.onShowInteristitial();
	}

	public static void getRankingList(String uid) {
		// Signing in, if needed, and showing the ranking are done by RankingListTask on the UI
		// thread.
		instance.runOnUiThread(new RankingListTask(uid));
	}

	public static void showActivityPage(String url) {
		SDK.onShowMore();
	}

	static native void transInprtStr(String str, int inType);

	static native void onVerifyCodeCallback(boolean isOk);

	static native void onVerifyMailCallBack(boolean isOk);

	static native void onSubmitScoreCallback(boolean isOk);

	static native void onSubmitNameCallback(int result);

	static native void onGetRankCallback(boolean isOk, String rank);

	static native void onGetSalesCallback(int count, boolean canBuy, String rebateStr);

	static native void onGetMailCallback(boolean isOk, String mail);


	/**
	 * Saves the type from the last showEditTextBox so that inputCallBack can send it along with
	 * the text. Opening a second box before input arrives replaces it.
	 */
	public static int inType = 0;
	public static void showEditTextBox(final String hintTxt, final int inType) {

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HelloCpp.inType = inType;
				instance.showEditTextDialog("", hintTxt, 0, 3, 0, 100);

			}
		});
	}

	static native void localSetUUID(String resultUId);

	/**
	 * Sends the entered text, along with the saved inType, to native code on the GL thread.
	 */
	public static void inputCallBack(final String resultStr) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {

				transInprtStr(resultStr, inType);
			}
		});
	}

	public static void setEGameSnsVisible(boolean isShow) {}

	// ads
	public static void showBuyAds() {
		// Calls native code back at once with level 0, without showing anything.
		showBuyAdsBack(0);
	}

    public static void getFreeMoney() {
        SDK.onShowMore();
    }

    private static void enterRatePage() {
        SDK.onRate();
    }

    static native void getHLTimeBack(long lastSec);
    /**
     * -1 means no valid time. The GL runnable reads this static when it runs, not when it is
     * posted, so a later request can change the value before it is delivered.
     */
    public static long time = -1;
    private static void getHLMSecTime() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                IMyCloud.OnDataLoadedListener onDataLoadedListener = new IMyCloud.OnDataLoadedListener() {
                    @Override
                    public void onFailure(String s) {
                        // Set before posting, so the failure callback always delivers -1 whatever
                        // an earlier request stored.
                        time = -1;
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                // -1 failure ;
                                getHLTimeBack(time);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Long.parseLong throws NumberFormatException on a non-numeric reply, and
                        // in that case no callback is sent to native code.
                        // For example, 1500 ms becomes 1 second, because integer division discards
                        // the remainder.
                        time = Long.parseLong(s) / 1000;
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                getHLTimeBack(time);
                            }
                        });
                    }
                };

                Facade.Instance().requestHLMSecTime(onDataLoadedListener);
            }
        });
    }

    public static void checkNewNotice(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                IMyCloud.OnDataLoadedListener onDataLoadedListener = new IMyCloud.OnDataLoadedListener() {
                    @Override
                    public void onFailure(String s) {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onCheckNotiveCallback(false, "");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String s) {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A successful but empty reply counts as no notice.
                                if ("".equals(s))
                                    onCheckNotiveCallback(false, s);
                                else
                                    onCheckNotiveCallback(true, s);
                            }
                        });
                    }
                };

                Facade.Instance().requestHLNotice(onDataLoadedListener);
            }
        });
    }

    static native void showBuyAdsBack(int level);

    private static void verifyNameBack(final int resultState) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onSubmitNameCallback(resultState);
            }
        });
    }
    private static void verifyNameCore(final String newName) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three-way result is turned into an int before it goes to
                // onSubmitNameCallback through verifyNameBack on the GL thread.
                Facade.Instance().submitHLName(newName, new IMyCloud.OnSubmitListener() {

                    @Override
                    public void onResult(IMyCloud.SUBMIT_RESULT result) {
                        // 1 success, -1 name already taken, 0 other failure
                        if (IMyCloud.SUBMIT_RESULT.SUCCESS == result) {
                            verifyNameBack(1);
                        }else if (IMyCloud.SUBMIT_RESULT.DUPLICATE == result) {
                            verifyNameBack(-1);
                        } else {
                            verifyNameBack(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs the message and tells native code that a push ad is active.
     */
    public void callback(String message){
        Log.d("MF","ICallbackListener callback:" + message);
        nativeSetIsPushAd(true);
    }

    /**
     * Has the same signature as the IPaymentResult callbacks, but HelloCpp does not declare that
     * interface. Each of these four methods logs and sends its result through PaymentResult.
     */
    public void onSuccess(int id, Object... obj){
        instance.PaymentResult(true, id);
        Log.d("MF", "onSuccess");
    }

    public void onTimesOut(int id, Object... obj){
        instance.PaymentResult(false, id);
        Log.d("MF","onTimesOut");
    }

    public void onCancel(int id, Object... obj){
        instance.PaymentResult(false, id);
        Log.d("MF","onCancel");
    }

    public void onFailure(int id, Object... obj){
        instance.PaymentResult(false, id);
        Log.d("MF","onFailure");
    }

    static native void onCheckNotiveCallback(boolean isThereNotive, String msg);
}
