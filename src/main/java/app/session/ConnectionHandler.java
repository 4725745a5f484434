package app.session;

import app.protocol.ProtocolException;
import app.protocol.SessionConfig;
import app.protocol.SessionContext;
import app.resources.ReplayContext;

/**
 * 连接处理器接口：根据运行期状态与配置打开一个会话。
 */
public interface ConnectionHandler {

    /**
     * 打开新的会话。
     *
     * @param sessionContext  {@link SessionContext}：会话的运行期状态；
     * @param sessionConfig   {@link SessionConfig}：会话的配置；
     * @param replayContext   传递给会话的上下文；
     * @return 建立好的 {@link Session}
     * @throws ProtocolException 会话建立失败
     */
    Session openSession(SessionContext sessionContext,
                                   SessionConfig sessionConfig,
                                   ReplayContext replayContext) throws ProtocolException;
}
