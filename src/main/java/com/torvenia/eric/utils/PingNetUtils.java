/*
 * Runs the system ping binary as a child process and parses its output line by line. Every line is
 * copied into the entity's result buffer. Reply lines carry a time= value and the summary line
 * carries the min/avg/max values, and the round trip is taken from these. The same entity is
 * filled in and returned.
 */
package com.torvenia.eric.utils;

import com.torvenia.eric.common.entity.PingNetEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping command for an entity's host; blocks, so call it off the main thread.
 */
public class PingNetUtils {

    /**
     * This matches a reply line such as "64 bytes … time=12.3 ms" and captures 12.3.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("time=([0-9.]+)\\s*ms");
    /**
     * This matches a summary line such as "rtt min/avg/max/mdev = 10.1/12.3/15.0/2.0 ms" and
     * captures the second value, the average 12.3.
     */
    private static final Pattern AVG_PATTERN = Pattern.compile("= [0-9.]+/([0-9.]+)/");

    /**
     * Pings entity.getIp() getPingCount() times, waiting at most getPingWaitTime() seconds. The
     * output goes to the result buffer, the average (or last) round trip to pingTime ("" on
     * failure) and whether any reply came back to result.
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        // -c sets how many echo requests are sent and -w the deadline in seconds after which ping
        // exits, e.g. count 4 and wait 5 give "ping -c 4 -w 5 " followed by the host.
        String command = "ping -c " + entity.getPingCount() + " -w " + entity.getPingWaitTime() + " " + entity.getIp();
        Process process = null;
        String lastTime = null;
        String avgTime = null;
        boolean replied = false;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (entity.getResultBuffer() != null) {
                    entity.getResultBuffer().append(line).append('\n');
                }
                Matcher time = TIME_PATTERN.matcher(line);
                if (time.find()) {
                    lastTime = time.group(1);
                    replied = true;
                }
                Matcher avg = AVG_PATTERN.matcher(line);
                if (avg.find()) {
                    avgTime = avg.group(1);
                }
            }
            // The output is read to the end before waitFor, so the child cannot block on a full
            // pipe.
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            if (entity.getResultBuffer() != null) {
                entity.getResultBuffer().append(e.getMessage()).append('\n');
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the calling thread still sees the interruption.
            // The result is then set from whatever lines were read.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                // The child process is ended on every path, including errors and interruption.
                process.destroy();
            }
        }
        entity.setResult(replied);
        // The summary average takes precedence over the last reply time. With no reply at all, the
        // time is empty and result is false, even if some lines were read.
        entity.setPingTime(replied ? (avgTime != null ? avgTime : lastTime) : "");
        return entity;
    }
}
