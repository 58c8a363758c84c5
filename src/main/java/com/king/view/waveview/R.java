package com.king.view.waveview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int waveAmplitude = 2130903925;
        public static final int waveAutoAnim = 2130903926;
        public static final int waveColor = 2130903927;
        public static final int waveCount = 2130903928;
        public static final int waveDirection = 2130903929;
        public static final int waveInverted = 2130903930;
        public static final int waveMaxSpeed = 2130903931;
        public static final int waveMinSpeed = 2130903932;
        public static final int waveRefreshInterval = 2130903933;
        public static final int waveVertical = 2130903934;

        private attr() {}
    }

    public static final class id {
        public static final int LEFT_TO_RIGHT = 2131230736;
        public static final int RIGHT_TO_LEFT = 2131230742;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131755061;

        private string() {}
    }

    public static final class styleable {
        public static final int[] WaveView = { 2130903925, 2130903926, 2130903927, 2130903928, 2130903929, 2130903930, 2130903931, 2130903932, 2130903933, 2130903934 };
        public static final int WaveView_waveAmplitude = 0;
        public static final int WaveView_waveAutoAnim = 1;
        public static final int WaveView_waveColor = 2;
        public static final int WaveView_waveCount = 3;
        public static final int WaveView_waveDirection = 4;
        public static final int WaveView_waveInverted = 5;
        public static final int WaveView_waveMaxSpeed = 6;
        public static final int WaveView_waveMinSpeed = 7;
        public static final int WaveView_waveRefreshInterval = 8;
        public static final int WaveView_waveVertical = 9;

        private styleable() {}
    }
}
