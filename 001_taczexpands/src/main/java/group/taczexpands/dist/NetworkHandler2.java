/*
 * Singleton whose sendToServer passes any message object to the channel held by
 * GunNetworkChannel.INSTANCE; init is declared native, so its behaviour is implemented outside
 * Java.
 */
package group.taczexpands.dist;

/**
 * NetworkHandler2 类用于处理网络相关的逻辑。
 * 该类负责将消息发送到服务器。
 */
public final class NetworkHandler2 {
    /**
     * NetworkHandler2 是一个单例类。
     */
    public static final NetworkHandler2 INSTANCE = new NetworkHandler2();

    /**
     * 初始化（本地方法实现）。
     */
    public final native boolean init();

    /**
     * 将消息发送到服务器。
     * 该方法会通过GunNetworkChannel将消息发送到服务器。
     * 
     * @param message 要发送的消息。
     */
    public final void sendToServer(Object message) {
        GunNetworkChannel.INSTANCE.getChannel().sendToServer(message);
    }

    private NetworkHandler2() {
    }
}
