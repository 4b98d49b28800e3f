package com.milebex.miniimagestudio;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int fadein=0x7f040001;
        public static final int fadeout=0x7f040002;
        public static final int grow_from_bottom=0x7f040003;
        public static final int grow_from_bottomleft_to_topright=0x7f040004;
        public static final int grow_from_bottomright_to_topleft=0x7f040005;
        public static final int grow_from_top=0x7f040006;
        public static final int grow_from_topleft_to_bottomright=0x7f040007;
        public static final int grow_from_topright_to_bottomleft=0x7f040008;
        public static final int pump_bottom=0x7f040009;
        public static final int pump_top=0x7f04000a;
        public static final int rail=0x7f04000b;
        public static final int rotate_anim270hw=0x7f04000c;
        public static final int rotate_anim270wh=0x7f04000d;
        public static final int rotate_anim90hw=0x7f04000e;
        public static final int rotate_anim90wh=0x7f04000f;
        public static final int shrink_from_bottom=0x7f040010;
        public static final int shrink_from_bottomleft_to_topright=0x7f040011;
        public static final int shrink_from_bottomright_to_topleft=0x7f040012;
        public static final int shrink_from_top=0x7f040013;
        public static final int shrink_from_topleft_to_bottomright=0x7f040014;
        public static final int shrink_from_topright_to_bottomleft=0x7f040015;
    }

    public static final class array {
        public static final int listArray=0x7f060000;
        public static final int listValues=0x7f060001;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int action_item_btn=0x7f020000;
        public static final int action_item_selected=0x7f020001;
        public static final int arrow_down=0x7f020002;
        public static final int arrow_up=0x7f020003;
        public static final int background=0x7f020004;
        public static final int blur=0x7f020005;
        public static final int camera=0x7f020006;
        public static final int coloring=0x7f020007;
        public static final int crop=0x7f020008;
        public static final int dbackground=0x7f020009;
        public static final int edit=0x7f02000a;
        public static final int emptyframev=0x7f02000b;
        public static final int flat=0x7f02000c;
        public static final int frame=0x7f02000d;
        public static final int fx=0x7f02000e;
        public static final int gray=0x7f02000f;
        public static final int ic_add=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int instant=0x7f020012;
        public static final int litmus=0x7f020013;
        public static final int menu_cancel=0x7f020014;
        public static final int menu_down_arrow=0x7f020015;
        public static final int menu_eraser=0x7f020016;
        public static final int menu_info=0x7f020017;
        public static final int menu_ok=0x7f020018;
        public static final int menu_search=0x7f020019;
        public static final int menu_up_arrow=0x7f02001a;
        public static final int paster=0x7f02001b;
        public static final int pasterlayer=0x7f02001c;
        public static final int popup=0x7f02001d;
        public static final int rotate=0x7f02001e;
        public static final int save=0x7f02001f;
        public static final int sepia=0x7f020020;
        public static final int sepiaretro=0x7f020021;
        public static final int share=0x7f020022;
        public static final int spray=0x7f020023;
        public static final int test=0x7f020024;
        public static final int tex1=0x7f020025;
        public static final int textfield_default=0x7f020026;
        public static final int tilt=0x7f020027;
        public static final int undo=0x7f020028;
        public static final int xpro=0x7f020029;
    }

    public static final class id {
        public static final int ADView=0x7f0a0003;
        public static final int arrow_down=0x7f0a0011;
        public static final int arrow_up=0x7f0a0010;
        public static final int btnDiscard=0x7f0a0014;
        public static final int btnFX=0x7f0a0006;
        public static final int btnOK=0x7f0a0013;
        public static final int btnOpen=0x7f0a0005;
        public static final int btnSave=0x7f0a0008;
        public static final int btnShare=0x7f0a0009;
        public static final int btnUndo=0x7f0a0007;
        public static final int imageTilt=0x7f0a0012;
        public static final int imgUndo0=0x7f0a000a;
        public static final int imgUndo1=0x7f0a000b;
        public static final int imgUndo2=0x7f0a000c;
        public static final int itemExit=0x7f0a0017;
        public static final int itemOpt=0x7f0a0015;
        public static final int itemTopApp=0x7f0a0016;
        public static final int iv_icon=0x7f0a0000;
        public static final int mainID=0x7f0a0002;
        public static final int scroller=0x7f0a000e;
        public static final int test_image=0x7f0a0004;
        public static final int tracks=0x7f0a000f;
        public static final int txtInfo=0x7f0a000d;
        public static final int tv_title=0x7f0a0001;
    }

    public static final class layout {
        public static final int action_item_horizontal=0x7f030000;
        public static final int action_item_vertical=0x7f030001;
        public static final int horiz_separator=0x7f030002;
        public static final int main=0x7f030003;
        public static final int popup_horizontal=0x7f030004;
        public static final int popup_vertical=0x7f030005;
        public static final int tilt=0x7f030006;
    }

    public static final class menu {
        public static final int menu=0x7f090000;
    }

    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
        public static final int help=0x7f070003;
        public static final int new_game=0x7f070002;
        public static final int set_preferences=0x7f070004;
        public static final int txtDiscard=0x7f070006;
        public static final int txtOK=0x7f070005;
    }

    public static final class style {
        public static final int Animations=0x7f080000;
        public static final int Animations_PopDownMenu=0x7f080001;
        public static final int Animations_PopDownMenu_Center=0x7f080002;
        public static final int Animations_PopDownMenu_Left=0x7f080003;
        public static final int Animations_PopDownMenu_Reflect=0x7f080005;
        public static final int Animations_PopDownMenu_Right=0x7f080004;
        public static final int Animations_PopUpMenu=0x7f080006;
        public static final int Animations_PopUpMenu_Center=0x7f080007;
        public static final int Animations_PopUpMenu_Left=0x7f080008;
        public static final int Animations_PopUpMenu_Reflect=0x7f08000a;
        public static final int Animations_PopUpMenu_Right=0x7f080009;
    }

    public static final class xml {
        public static final int preferences=0x7f050000;
        public static final int prefs=0x7f050001;
    }
}
