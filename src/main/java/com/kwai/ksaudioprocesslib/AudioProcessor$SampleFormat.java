package com.kwai.ksaudioprocesslib;

public enum AudioProcessor$SampleFormat {
        SAMPLE_FMT_U8, ///< unsigned 8 bits
        SAMPLE_FMT_S16,         ///< signed 16 bits
        SAMPLE_FMT_S32,         ///< signed 32 bits
        SAMPLE_FMT_FLT,         ///< float
        SAMPLE_FMT_DBL,         ///< double

        SAMPLE_FMT_U8P,         ///< unsigned 8 bits, planar
        SAMPLE_FMT_S16P,        ///< signed 16 bits, planar
        SAMPLE_FMT_S32P,        ///< signed 32 bits, planar
        SAMPLE_FMT_FLTP,        ///< float, planar
        SAMPLE_FMT_DBLP,        ///< double, planar

        /**
         * Counts the ten formats above; it is not a usable format and must stay last to equal that
         * count.
         */
        SAMPLE_FMT_NB           ///< Number of sample formats
    }
