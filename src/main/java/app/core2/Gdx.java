package app.core2;

import app.graphics.GL30Api;
import app.graphics.GraphicsApi;

/**
 * Global service slots. As static fields they stay null until something assigns them.
 */
public class Gdx {
    // 어플리케이션 조정 관련 클래스
    public static Application app;
    // 그래픽 관련 클래스
    public static GraphicsApi graphics;
    // 오디오 관련 클래스
    public static Audio audio;
    // 파일핸들 관련 클래스
    public static Files files;
    // 네트워크 관련 클래스
    public static NetApi net;
    /**
     * gl30 and gl20 share the GL30Api type.
     */
    public static GL30Api gl30, gl20;
    /**
     * The GL of the running backend, whichever version it is.
     */
    public static GL30Api gl;
    /**
     * The platform's account (sign-in) service.
     */
    public static platform.ViewElement accounts;
    public static FileResolver fileResolver;
    public static Input input;
}
