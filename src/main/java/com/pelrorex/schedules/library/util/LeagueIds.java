package com.pelrorex.schedules.library.util;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed conference id groups of the two college leagues, football and basketball.
 */
public interface LeagueIds {
    /**
     * Membership is checked by Long value, so compare with long literals, not ints.
     */
    List<Long> cfbConferenceIds = Arrays.asList(
            136L,
            20L,
            21L,
            22L,
            23L,
            24L,
            25L,
            29L,
            30L,
            31L,
            33L,
            35L
    );

    /**
     * The order is not sorted and carries no meaning.
     */
    List<Long> cbbConferenceIds = Arrays.asList(
            137L,
            53L,
            55L,
            57L,
            58L,
            59L,
            60L,
            61L,
            62L,
            63L,
            64L,
            65L,
            66L,
            69L,
            70L,
            71L,
            73L,
            74L,
            75L,
            77L,
            84L,
            80L,
            79L,
            78L,
            54L,
            43L,
            44L,
            45L,
            47L,
            49L,
            50L,
            52L
    );
}
