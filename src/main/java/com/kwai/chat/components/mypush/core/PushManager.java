package com.kwai.chat.components.mypush.core;

/**
 * Holds the app's listeners of the vendor pushes that report here (the Xiaomi receiver and the OPPO
 * service and callback): the messages, each tagged with its channel ("xiaomi", "oppo"), and the
 * registration results.
 */
public class PushManager {

  private static final PushManager INSTANCE = new PushManager();

  private volatile MessageListener messageListener;
  private volatile RegisterListener registerListener;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public MessageListener getMessageListener() {
    return messageListener;
  }

  public void setMessageListener(MessageListener messageListener) {
    this.messageListener = messageListener;
  }

  public RegisterListener getRegisterListener() {
    return registerListener;
  }

  public void setRegisterListener(RegisterListener registerListener) {
    this.registerListener = registerListener;
  }

  /** The messages of a channel: pass-through, and notifications shown by the vendor and clicked. */
  public interface MessageListener {
    void onPassThroughMessage(String channelName, String message);

    void onNotificationArrived(String channelName, String message);

    void onNotificationClicked(String channelName, String message);
  }

  /** The results of a channel's calls (success when the vendor's code is 0), and its token. */
  public interface RegisterListener {
    void onRegisterResult(String channelName, boolean success, long errorCode);

    void onToken(String channelName, String token);

    void onUnregisterResult(String channelName, boolean success, long errorCode);

    void onSubscribeResult(String channelName, boolean success, long errorCode);

    void onUnsubscribeResult(String channelName, boolean success, long errorCode);
  }
}
