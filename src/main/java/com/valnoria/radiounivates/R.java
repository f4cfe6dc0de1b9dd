package com.valnoria.radiounivates;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int background_splash=0x7f020000;
        public static final int bt_minimizar=0x7f020001;
        public static final int bt_minimizar_=0x7f020002;
        public static final int fundo=0x7f020003;
        public static final int fundo_dialog=0x7f020004;
        public static final int fundo_load=0x7f020005;
        public static final int fundo_load1=0x7f020006;
        public static final int fundo_play=0x7f020007;
        public static final int fundo_play1=0x7f020008;
        public static final int fundo_stop=0x7f020009;
        public static final int fundo_stop1=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int icon_face=0x7f02000c;
        public static final int icon_mapa=0x7f02000d;
        public static final int icon_radio=0x7f02000e;
        public static final int icone=0x7f02000f;
        public static final int iconface=0x7f020010;
        public static final int iconsite=0x7f020011;
        public static final int iconwhatsapp=0x7f020012;
        public static final int menu_face=0x7f020013;
        public static final int menu_face1=0x7f020014;
        public static final int menu_mapa=0x7f020015;
        public static final int menu_mapa1=0x7f020016;
        public static final int menu_radio=0x7f020017;
        public static final int menu_radio1=0x7f020018;
        public static final int menu_sel_face=0x7f020019;
        public static final int menu_sel_mapa=0x7f02001a;
        public static final int menu_sel_radio=0x7f02001b;
        public static final int new_face=0x7f02001c;
        public static final int new_iconeface=0x7f02001d;
        public static final int new_iconepause=0x7f02001e;
        public static final int new_iconeplay=0x7f02001f;
        public static final int new_iconesite=0x7f020020;
        public static final int new_iconewhats=0x7f020021;
        public static final int new_iconface=0x7f020022;
        public static final int new_iconsite=0x7f020023;
        public static final int new_iconwhats=0x7f020024;
        public static final int new_load=0x7f020025;
        public static final int new_logo=0x7f020026;
        public static final int new_pause=0x7f020027;
        public static final int new_play=0x7f020028;
        public static final int new_playfundo=0x7f020029;
        public static final int new_topo=0x7f02002a;
        public static final int new_whats=0x7f02002b;
        public static final int new_www=0x7f02002c;
        public static final int splash=0x7f02002d;
    }
    public static final class id {
        public static final int action_settings=0x7f080013;
        public static final int botoes=0x7f080009;
        public static final int bt_cancelar=0x7f080012;
        public static final int bt_ok=0x7f080011;
        public static final int face=0x7f080005;
        public static final int fundo=0x7f08000b;
        public static final int mapa=0x7f080004;
        public static final int musica=0x7f08000c;
        public static final int play=0x7f08000a;
        public static final int radio=0x7f080003;
        public static final int separador1=0x7f08000e;
        public static final int separador2=0x7f08000f;
        public static final int site=0x7f080006;
        public static final int tableRow1=0x7f080001;
        public static final int textView1=0x7f080002;
        public static final int texto=0x7f080010;
        public static final int title=0x7f080000;
        public static final int titulo=0x7f080007;
        public static final int tocadas=0x7f080008;
        public static final int whats=0x7f08000d;
    }
    public static final class layout {
        public static final int activity_face=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_main_bkp=0x7f030002;
        public static final int dialog_message=0x7f030003;
        public static final int dialog_sair=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int SplashTheme=0x7f060002;
    }
}
