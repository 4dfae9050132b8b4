package com.adobe.example.android.helloANE;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int icon=0x7f020000;
    }
    public static final class layout {
        public static int push_notification_result=0x7f030001;
        public static int main=0x7f030000;
    }
    public static final class id {
        public static int textView1=0x7f050000;
    }
    public static final class string {
        public static int confirm = 0x7f040002;
        public static int local_notification_ready = 0x7f040004;
        public static int hello=0x7f040000;
        public static int app_name = 0x7f040001;
        public static int cancel = 0x7f040003;
    }
}
