package app.flags;

/**
 * 键码转换接口：把键码转换成内部位图中的位。
 */
public interface KeyTranslator {

    /** 键码进来 → 内部位出来 */
    int translate(int keyCode);
}
