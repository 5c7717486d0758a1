/*
 * The game server's answer for a Lucky Bag event: the chances left and, after a play, the prizes
 * drawn. Field names follow the server's JSON, which Gson reads into them.
 */
package com.miralio.project.girlchat.bean;

import java.util.List;

public class PickGameResponse {
    private int lottery_times;
    private List<Prize> prizes;

    public int getLottery_times() {
        return lottery_times;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public static class Prize {
        private String prize_name;
        private PointsMetadata points_metadata;

        public String getPrize_name() {
            return prize_name;
        }

        public PointsMetadata getPoints_metadata() {
            return points_metadata;
        }
    }

    public static class PointsMetadata {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
