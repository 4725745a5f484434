/*
 * Reads the maximum frequency of CPU 0 from the Linux cpufreq sysfs file, where the kernel reports
 * the value in kHz.
 */
package app.render;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    /**
     * CPU0の最大周波数を返す。該当情報を読み取れない場合は0を返す
     * @return int cpuinfo_max_freq の値
     */
    public static int readMaxCpuFreq() {
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            reader = new BufferedReader(fileReader);
            // Only the first line is parsed. A NumberFormatException from unexpected text, or a
            // NullPointerException from an empty file, is not caught here; the finally block still
            // closes the readers.
            return Integer.parseInt(reader.readLine().trim());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
