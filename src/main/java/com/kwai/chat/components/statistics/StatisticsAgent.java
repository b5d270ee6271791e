package com.kwai.chat.components.statistics;

/**
 * Another name of {@link StatisticsReporter}.
 */
public class StatisticsAgent extends StatisticsReporter {
}
