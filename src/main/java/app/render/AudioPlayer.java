package app.render;

/**
 * 音频播放器接口
 */
public interface AudioPlayer {
    
    /**
     * 判断音频文件是否正在播放
     * @return 音频文件正在播放返回 true, 否则返回 false
     */
    public boolean isPlaying();
    
    /**
     * 开始播放音频
     */
    public void start();
    
    /**
     * 暂停播放音频
     */
    public void pause();
    
    /**
     * 继续播放音频
     */
    public void resume();
    
    /**
     * 停止播放音频
     */
    public void stop();
    
    /**
     * 释放音频播放器资源
     */
    public void close();

    /**
     * Number of times playback repeats. Implementations decide how zero or negative values behave.
     */
    void setLoopCount(int times);

    void setVolume(float volume);
}
