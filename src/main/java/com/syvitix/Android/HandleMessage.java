/*
 * Defines integer id constants, grouped into numbered ranges, as static final int fields only,
 * with no methods and no state. The ids fall into two adjacent bands: a native band from
 * 0x10000000 to 0x4fffffff and a Java band from 0x50000000 to 0x7fffffff. Within the native band,
 * sixteen private bases each own a block 0x1000 wide, and each public native id is one base plus a
 * small offset. Each Java id is TDXMSG_JAVA_USER plus an offset. No int comparison can tell two
 * equal values apart, so each new constant must take an offset not yet used in its block.
 */
package com.syvitix.Android;

/**
 * Every field is a compile-time constant, so Java classes compiled against these fields embed the
 * numbers themselves. Changing a value therefore takes effect in such a class only after that
 * class is recompiled. The bases are declared before the ids built from them, because Java rejects
 * a static initializer that reads a static field by simple name ahead of its declaration.
 */
public class HandleMessage {
    /**
     * Equals 0x10000000, which is 268435456. Each private base below adds a multiple of 0x1000 to
     * it, from 0x0000 up to 0xf000.
     */
    public static final int TDXMSG_NDK_USER          = 0x10000000;
    /**
     * Equals 0x4fffffff, exactly one below TDXMSG_JAVA_USER, so the two bands touch but do not
     * overlap. The sixteen native blocks use only 0x10000000 through 0x1000FFFF, which leaves most
     * of this band free.
     */
    public static final int TDXMSG_NDK_USER_MAX      = 0x4fffffff;
    /**
     * Offset 0x0000 makes this base equal to TDXMSG_NDK_USER itself. Offsets in any block must
     * stay below 0x1000. For example, this base plus 0x1000 gives 0x10001000, which is
     * TDXMSG_NDK_HQZXBASE and collides with the next block.
     */
    private static final int TDXMSG_NDK_CTRLBTNBASE  = TDXMSG_NDK_USER; //按钮控件消息
    /**
     * Resolves to 0x10003000. The bases are not declared in numeric order, so the free and used
     * multiples of 0x1000 can only be found by reading every offset, not the position of a line.
     */
    private static final int TDXMSG_NDK_CTRLDLGTITLEBASE = TDXMSG_NDK_USER+0x3000;//弹出的设置对话框标题栏消息
    /**
     * Resolves to 0x10001000. TDXMSG_HQZX_OPENCONT is the only public id built on this base.
     */
    private static final int TDXMSG_NDK_HQZXBASE     = TDXMSG_NDK_USER+0x1000;
    /**
     * Resolves to 0x10002000. It carries TDXMSG_HQZXCONT_SETCONT and every other TDXMSG_HQZX_* id
     * except TDXMSG_HQZX_OPENCONT.
     */
    private static final int TDXMSG_NDK_HQZXCONTBASE = TDXMSG_NDK_USER+0x2000;
    /**
     * Resolves to 0x1000A000. Its six ids use the same offsets, 0x1 to 0x6, as the
     * TDXMSG_NDK_PMDCONTVIEWBASE block.
     */
    private static final int TDXMSG_NDK_HOMEZXCONTBASE = TDXMSG_NDK_USER+0xa000;
    /**
     * Resolves to 0x10009000.
     */
    private static final int TDXMSG_NDK_HOMEBASE     = TDXMSG_NDK_USER+0x9000;
    /**
     * Resolves to 0x10008000.
     */
    private static final int TDXMSG_NDK_PMDCONTVIEWBASE = TDXMSG_NDK_USER+0x8000;
    /**
     * Resolves to 0x10007000. This block holds the largest run of native ids after the JY and HQ
     * blocks.
     */
    private static final int TDXMSG_NDK_ROOTVIEWBASE = TDXMSG_NDK_USER+0x7000;
    /**
     * Resolves to 0x10006000.
     */
    private static final int TDXMSG_NDK_INITVIEWBASE = TDXMSG_NDK_USER+0x6000;
    /**
     * Resolves to 0x1000D000.
     */
    private static final int TDXMSG_NDK_HQBASE       = TDXMSG_NDK_USER+0xd000;
    /**
     * Resolves to 0x10004000.
     */
    private static final int TDXMSG_NDK_DIALOGBASE   = TDXMSG_NDK_USER+0x4000;
    /**
     * Resolves to 0x10005000.
     */
    private static final int TDXMSG_NDK_JYWEBVIEWBASE= TDXMSG_NDK_USER+0x5000;
    /**
     * Resolves to 0x1000B000.
     */
    private static final int TDXMSG_NDK_JYLOGINBASE   = TDXMSG_NDK_USER+0xb000;
    /**
     * Resolves to 0x1000C000.
     */
    private static final int TDXMSG_NDK_JYBASE        = TDXMSG_NDK_USER+0xc000;
    /**
     * Resolves to 0x1000E000.
     */
    private static final int TDXMSG_NDK_CLRCFGBASE   = TDXMSG_NDK_USER+0xe000; //颜色配置消息
    /**
     * Resolves to 0x1000F000, the highest of the sixteen bases. A seventeenth base at offset
     * 0x10000 would start at 0x10010000, which still lies inside the native band.
     */
    private static final int TDXMSG_NDK_SYSBASE      = TDXMSG_NDK_USER+0xf000; //JNI主动发送的消息区

    //java层消息区
    public static final int TDXMSG_JAVA_USER         = 0x50000000;
    /**
     * Equals 2147483647, the largest Java int, so every int at or above TDXMSG_JAVA_USER lies in
     * this band. Adding any positive amount to this value wraps around to a negative int.
     */
    public static final int TDXMSG_JAVA_USER_MAX     = 0x7fffffff;

    /**
     * Resolves to 0x1000F001, and TDXMSG_SYS_SETTOPBARTYPE resolves to 0x1000F002. The similarly
     * named TDXMSG_SETTOPBARTYPE is 0x50000050, so the two cannot be swapped for each other.
     */
    public static final int TDXMSG_SYS_VIEWACTIVITY =TDXMSG_NDK_SYSBASE+0x1; //view activity
    public static final int TDXMSG_SYS_SETTOPBARTYPE=TDXMSG_NDK_SYSBASE+0x2; //全屏更改标题栏形式(没有分屏时使用)
    //登录回调
    public static final int TDXMSG_JYLOGINBASE_SETLOGIN = TDXMSG_NDK_JYLOGINBASE+0x1;//交易登录回调
    public static final int TDXMSG_JYLOGINBASE_LOGINOK  = TDXMSG_NDK_JYLOGINBASE+0x2;//交易登录成功通知
    /**
     * Lives in the JY block and not the JYLOGIN block. Its offset 0x18 gives 0x1000C018, the
     * highest offset used in the JY block.
     */
    public static final int TDXMSG_RECONNSUC_FLAG       = TDXMSG_NDK_JYBASE+0x18;//自动重连成功flag

    /**
     * Offset 0x6 resolves to 0x1000C006. The spelling JYBAE differs from the JYBASE prefix, but
     * the value sits in the same block.
     */
    public static final int TDXMSG_JYBAE_TOPBARINFO     = TDXMSG_NDK_JYBASE+0x6;//获取交易当前topbar显示信息
    //交易功能底层发送到java消息
    public static final int TDXMSG_JYBASE_CDCONFIRM     = TDXMSG_NDK_JYBASE+0x4;//底层通知弹出界面菜单
    public static final int TDXMSG_JYBASE_ENABLECTRL    = TDXMSG_NDK_JYBASE+0x2;//EDIT启用禁用状态
    /**
     * Resolves to 0x1000C001 and pairs with TDXMSG_JYBASE_ENABLECTRL one line above (0x1000C002).
     * The constant listed first has the higher value.
     */
    public static final int TDXMSG_JYBASE_DIABLECTRL    = TDXMSG_NDK_JYBASE+0x1;//EDIT禁用禁用状态
    public static final int TDXMSG_JYBASE_CLEANCTRL     = TDXMSG_NDK_JYBASE+0x3;//EDIT清除文本内容
    public static final int TDXMSG_JYBASE_SETJYMM       = TDXMSG_NDK_JYBASE+0x5;//设置交易密码
    public static final int TDXMSG_JYBASE_SETPAGEINFO   = TDXMSG_NDK_JYBASE+0x7;//设置分页信息
    //(注：OP 参数1 为：0 分页/两个按钮 1:仅上一页 2:仅下一页 3:不显示分页)
    public static final int TDXMSG_JYBASE_SETJYTOOLBAR_OPBTN = TDXMSG_NDK_JYBASE+0x8;//设置交易中上下页
    public static final int TDXMSG_JYBASE_SETJYTOOLBAR_PREBTN = TDXMSG_NDK_JYBASE+0x9;//交易中上一页
    public static final int TDXMSG_JYBASE_SETJYTOOLBAR_NEXTBTN = TDXMSG_NDK_JYBASE+0xa;//交易中下一页
    /**
     * Offset 0xc (0x1000C00C) is declared before offset 0xb (0x1000C00B) on the next line.
     * Declaration order carries no meaning here.
     */
    public static final int TDXMSG_JYBASE_TURNPAGE      = TDXMSG_NDK_JYBASE+0xc;//翻页消息
    public static final int TDXMSG_JYBASE_MULTICDCONFIRM= TDXMSG_NDK_JYBASE+0xb;//多界面功能菜单支持
    public static final int TDXMSG_JYBASE_SHOWCXTOOLBAR = TDXMSG_NDK_JYBASE+0xd;//查询菜单工具条的id
    public static final int TDXMSG_JYBASE_TCJYJMCZ      = TDXMSG_NDK_JYBASE+0xe;//交易解密操作
    public static final int TDXMSG_JYBASE_IPOCDCONFIRM  = TDXMSG_NDK_JYBASE+0xf;//申购可新股申购数量参数
    /**
     * Resolves to 0x1000C011. The Java-band TDXMSG_GFCXMC is 0x5000004B, a different value.
     */
    public static final int TDXMSG_JYBASE_GFCXMC        = TDXMSG_NDK_JYBASE+0x11;//股份查询名称
    public static final int TDXMSG_JYBASE_JJFECXSH      = TDXMSG_NDK_JYBASE+0x12;//基金分额查询赎回
    /**
     * Offset 0x10 (0x1000C010) fills the gap between 0xf and 0x11 even though it is listed after
     * both.
     */
    public static final int TDXMSG_JYBASE_CHGGGDZJSD    = TDXMSG_NDK_JYBASE+0x10;//只读/非只读状态
    /**
     * Resolves to 0x1000C013. The Java-band TDXMSG_JJCD is 0x5000004D, so the two names do not
     * share a value.
     */
    public static final int TDXMSG_JYBASE_JJCD          = TDXMSG_NDK_JYBASE+0x13;//基金查询菜单
    public static final int TDXMSG_JYBASE_TSRRETURNINFO = TDXMSG_NDK_JYBASE+0x15;//特殊的交易操作参数
    public static final int TDXMSG_JYBASE_TSSENDDATA    = TDXMSG_NDK_JYBASE+0x16;//特殊的交易操作发送请求
    /**
     * These two constants drop the JYBASE prefix but still use the JY base. They resolve to
     * 0x1000C014 and, on the next line, 0x1000C017.
     */
    public static final int TDXMSG_LOCK_SCREE           = TDXMSG_NDK_JYBASE+0x14;//设置锁屏
    public static final int TDXMSG_LOCK_SCREE_DIALOG    = TDXMSG_NDK_JYBASE+0x17;//锁屏时弹出对话框消息
    //行情功能消息
    public static final int TDXMSG_HQBASE_RESETSTK      = TDXMSG_NDK_HQBASE+0x1;//重置个股
    public static final int TDXMSG_HQBASE_SETHQPMSC     = TDXMSG_NDK_HQBASE+0x2;//行情屏幕剩余刷新参数(88是刷新了，99是不可以刷新)
    public static final int TDXMSG_HQBASE_SETHQPZXG     = TDXMSG_NDK_HQBASE+0x3;//行情设置自选股
    public static final int TDXMSG_HQBASE_SETHQCTRLSHOWSTAT = TDXMSG_NDK_HQBASE+0x4;//设置当前行情控件显示状态
    /**
     * Offset 0x6 (0x1000D006) is declared before offset 0x5 (0x1000D005) on the next line.
     */
    public static final int TDXMSG_HQBASE_PMMENUBARREFRESH      = TDXMSG_NDK_HQBASE+0x6;//PMMENUBAR初始化刷新
    public static final int TDXMSG_HQBASE_SETPMMENUBARCONT  = TDXMSG_NDK_HQBASE+0x5;//设置菜单条选中状态(1 设置选中,2 设置不选中)
    public static final int TDXMSG_HQBASE_PMMENUBARNEXT     = TDXMSG_NDK_HQBASE+0x7;//菜单条下一页
    public static final int TDXMSG_HQBASE_PMMENUBARPREV     = TDXMSG_NDK_HQBASE+0x8;//菜单条上一页
    public static final int TDXMSG_HQBASE_DLGZXGCZQR        = TDXMSG_NDK_HQBASE+0x9;//删除自选股弹出对话框
    public static final int TDXMSG_HQBASE_CHGCURSTK         = TDXMSG_NDK_HQBASE+0xa;//行情改变当前个股
    /**
     * Resolves to 0x1000D00B. The comments under this line and the following ones describe the
     * JSON data meant to go with each id. The id itself is only the int.
     */
    public static final int TDXMSG_HQBASE_SETHOMEZXTAB      = TDXMSG_NDK_HQBASE+0xb;// json格式数据
    //{"id":"123","status":1} id:odssn(请求加入自选股后台返回数据) status 1:加入 2:删除
    public static final int TDXMSG_HQBASE_SETHOMEZXPAGE     = TDXMSG_NDK_HQBASE+0xc;// json格式数据
    //{"page":"1"} page:自选股第几页

    public static final int TDXMSG_HQBASE_SETHQZXTABNUM     = TDXMSG_NDK_HQBASE+0xd;// Json格式的data单支自选股tab个数
    //{"tabnum":"10"} tabnum:页签个数
    public static final int TDXMSG_HQBASE_SETHQZXTABTXT     = TDXMSG_NDK_HQBASE+0xe;//Json格式的data单支自选股tab返回文本
    //{"index":0,"value":"自选","click",0} index:索引 value:显示文本 click:返回文本
    public static final int TDXMSG_HQBASE_SETHQZXLIST       = TDXMSG_NDK_HQBASE+0xf;//Json格式的data自选股列表刷新
    //{"type":0} type:刷新当前页签哪一页
    public static final int TDXMSG_HQBASE_SETPMDTITLE       = TDXMSG_NDK_HQBASE+0x10;//Json格式的data查询项标题
    //{"title":"前事件合集"} title:标题
    public static final int TDXMSG_HQBASE_SETPMDSUBTITLE    = TDXMSG_NDK_HQBASE+0x11;//Json格式的data查询项子标题
    //{"subtitle":"公告消息"} subtitle:子标题
    public static final int TDXMSG_HQBASE_SETPMDLISTZONE    = TDXMSG_NDK_HQBASE+0x12;//Json格式的data滚屏信息 go:0进入,1退出
    //{"f":5,"go":0}
    public static final int TDXMSG_HQBASE_SETNETLISTHIGH    = TDXMSG_NDK_HQBASE+0x13;//Json格式的data高亮显示哪项
    //{"p":1}
    public static final int TDXMSG_HQBASE_SETNETLISTSEL     = TDXMSG_NDK_HQBASE+0x14;//Json格式的data禁止/启用功能
    //{"f":5,"status":0} f:哪项 status:0禁止 1:启动
    public static final int TDXMSG_HQBASE_CHGSUBVIEWSTAT    = TDXMSG_NDK_HQBASE+0x15;//JSON格式的data分盘功能布局调整
    //{"ZS":1} NO:底部行情按钮索引 ZS 0:恢复 1:重置下方行情
    public static final int TDXMSG_HQBASE_SHOWPMDBTN        = TDXMSG_NDK_HQBASE+0x16;//Json格式的data底部行情按钮点击显示消息
    //{"RESTORE":1}
    public static final int TDXMSG_HQBASE_SETSMALLTYPE      = TDXMSG_NDK_HQBASE+0x17;//Json格式的data系统消息刷新
    //{"title":"公告消息(7）","showtype":0}//showtype 0:不显示 1:显示
    public static final int TDXMSG_HQBASE_PADSYSSETSHOW     = TDXMSG_NDK_HQBASE+0x18;//PadView 的系统设置设置显示标题
    //{"title":"公告消息(7）","showtype":0}//showtype 0:不显示 1:显示
    public static final int TDXMSG_HQBASE_PADSYSJYLISTH     = TDXMSG_NDK_HQBASE+0x19;//PadView 的交易listview高亮显示
    //{"f":0}
    public static final int TDXMSG_HQBASE_PADSYSJYLABELT    = TDXMSG_NDK_HQBASE+0x1a;//PadView 的交易labelview高亮显示
    //{"caption":"资金余额","page":0}
    public static final int TDXMSG_HQBASE_HIDEPADSYS        = TDXMSG_NDK_HQBASE+0x1b;//PadView 交易隐藏左边的系统设置界面
    //{}
    public static final int TDXMSG_HQBASE_OPENJYLOGINDLG    = TDXMSG_NDK_HQBASE+0x1c;//PadView 交易登录对话框
    //消息参数 0:普通登录
    public static final int TDXMSG_HQBASE_RESETLIST         = TDXMSG_NDK_HQBASE+0x1d;//Json格式的data重置右侧自选信息
    //{"WITHSTK":0}//WITHSTK 是否附加个股信息 0:不带个股信息
    public static final int TDXMSG_HQBASE_FLINGGESTURE      = TDXMSG_NDK_HQBASE+0x1e;//Json格式的data （0：查周期选中 1：查回到盘面）des html地址 des为空 是查周期
    //{"ACTION":0}//ACTION 0:左滑动 1:右滑动
    public static final int TDXMSG_HQBASE_SETHQCTRLSTKINFO  = TDXMSG_NDK_HQBASE+0x1f;//Json 格式的data 设置当前个股信息//{"LABTXT":"000001 上证指数","STKHQ":"3067.585 +25.921","STKZDF":"+0.864%"}//{"LABTXT":"000001 上证指数"} 代码名称一定要带
    //{"STKHQ":"3067.585 +25.921","STKZDF":"+0.864%"} 最新和涨跌幅一定要带
    public static final int TDXMSG_HQBASE_REFRESH           = TDXMSG_NDK_HQBASE+0x21;//Json 格式的data 组件刷新//{// "COP":0} 刷新参数 0:全部刷新
    /**
     * Offset 0x20 (0x1000D020) is declared after offset 0x21, the REFRESH id just above, which is
     * the highest offset in the HQ block.
     */
    public static final int TDXMSG_HQBASE_SETVIEWTITLE      = TDXMSG_NDK_HQBASE+0x20;//Json格式的data 设置组件的标题
    //{"DATA":"META行情"}

    //首页自选
    public static final int TDXMSG_HOMEZXCONTBASE_SETCONT   = TDXMSG_NDK_HOMEZXCONTBASE+0x1;// Json格式的Data titledes,txtvalue,lefttxt,txtright 与setview对应
    public static final int TDXMSG_HOMEZXCONTBASE_SETBKGCOLOR = TDXMSG_NDK_HOMEZXCONTBASE+0x2;// Json格式的Data dwcolor（背景色）
    public static final int TDXMSG_HOMEZXCONTBASE_SETTEXTCOLOR = TDXMSG_NDK_HOMEZXCONTBASE+0x3;//Json格式的Data （0 全部文本颜色, 1标题，只能设其中一种）dwcolor（文本颜色）
    public static final int TDXMSG_HOMEZXCONTBASE_SETFONT = TDXMSG_NDK_HOMEZXCONTBASE+0x4;//Json格式的Data fontsize（字体大小，int型:sp为单位）
    public static final int TDXMSG_HOMEZXCONTBASE_SETBOLD = TDXMSG_NDK_HOMEZXCONTBASE+0x5;//Json格式的Data 0 null,1 bold,2,italic (加粗  或  斜体)
    public static final int TDXMSG_HOMEZXCONTBASE_SETUNDERLINE = TDXMSG_NDK_HOMEZXCONTBASE+0x6;//Json格式的Data 0不带下划线，1带下划线

    //自选股内容
    public static final int TDXMSG_PMDCONTVIEW_SETPMDTXT = TDXMSG_NDK_PMDCONTVIEWBASE+0x1;// Json格式的Data titledes,txtvalue,lefttxt,txtright 与setview对应
    /**
     * Resolves to 0x10008002. This block shares its offset layout with the HOMEZXCONT block, so
     * both blocks grow together only if a new offset is added to each.
     */
    public static final int TDXMSG_PMDCONTVIEW_SETBKGCOLOR = TDXMSG_NDK_PMDCONTVIEWBASE+0x2;// Json格式的Data dwcolor（背景色）
    public static final int TDXMSG_PMDCONTVIEW_SETTEXTCOLOR = TDXMSG_NDK_PMDCONTVIEWBASE+0x3;//Json格式的Data （0 全部文本颜色, 1标题，只能设其中一种）dwcolor（文本颜色）
    public static final int TDXMSG_PMDCONTVIEW_SETFONT = TDXMSG_NDK_PMDCONTVIEWBASE+0x4;//Json格式的Data fontsize（字体大小，int型:sp为单位）
    public static final int TDXMSG_PMDCONTVIEW_SETBOLD = TDXMSG_NDK_PMDCONTVIEWBASE+0x5;//Json格式的Data 0 null,1 bold,2,italic (加粗  或  斜体)
    public static final int TDXMSG_PMDCONTVIEW_SETUNDERLINE = TDXMSG_NDK_PMDCONTVIEWBASE+0x6;//Json格式的Data 0不带下划线，1带下划线
    //总view消息
    public static final int TDXMSG_ROOTVIEW_SETPMD      = TDXMSG_NDK_ROOTVIEWBASE+0x1;//更新快速键盘
    public static final int TDXMSG_ROOTVIEW_CHGVIEW     = TDXMSG_NDK_ROOTVIEWBASE+0x2;//更新当前界面
    public static final int TDXMSG_ROOTVIEW_SETSYS      = TDXMSG_NDK_ROOTVIEWBASE+0x3;//dataSet:key INT(status 更改标题栏 或者 更改子标题内容)

    public static final int TDXMSG_ROOTVIEW_HOME        = TDXMSG_NDK_ROOTVIEWBASE+0x4;//java需要添加Json格式的data CUR:0 是否是当前焦点
    public static final int TDXMSG_ROOTVIEW_DIALOG      = TDXMSG_NDK_ROOTVIEWBASE+0x5;//弹出对话框
    public static final int TDXMSG_ROOTVIEW_BKZSSUB     = TDXMSG_NDK_ROOTVIEWBASE+0x6;//背景更换子标题栏内容
    public static final int TDXMSG_ROOTVIEW_DIALGOCLICK = TDXMSG_NDK_ROOTVIEWBASE+0x7;//自定义对话框点击按钮sel value 值
    public static final int TDXMSG_ROOTVIEW_SETBAR      = TDXMSG_NDK_ROOTVIEWBASE+0x8;//设置右方按钮
    /**
     * Resolves to 0x10007009. The Java-band TDXMSG_CALL is 0x50000019.
     */
    public static final int TDXMSG_ROOTVIEW_CALL        = TDXMSG_NDK_ROOTVIEWBASE+0x9;//拨打电话
    /**
     * Resolves to 0x1000700A. TDXMSG_INITVIEW_EXITAPP (0x10006008) and TDXMSG_EXITAPP (0x50000032)
     * are two further, distinct exit-named ids.
     */
    public static final int TDXMSG_ROOTVIEW_EXIT        = TDXMSG_NDK_ROOTVIEWBASE+0xa;//退出程序
    public static final int TDXMSG_ROOTVIEW_HQMINE      = TDXMSG_NDK_ROOTVIEWBASE+0xb;///显示上方右边注册/登录 或者 粉丝 搜索 返回等按钮
    public static final int TDXMSG_ROOTVIEW_JYDLG       = TDXMSG_NDK_ROOTVIEWBASE+0xc;///交易登录对话框
    /**
     * Offsets 0xd through 0x10 form a run: maximum, value, close, then open. They resolve to
     * 0x1000700D through 0x10007010.
     */
    public static final int TDXMSG_ROOTVIEW_PRODLGMAX   = TDXMSG_NDK_ROOTVIEWBASE+0xd;///进度条最大值
    public static final int TDXMSG_ROOTVIEW_PRODLGVALUE = TDXMSG_NDK_ROOTVIEWBASE+0xe;///进度条的值
    public static final int TDXMSG_ROOTVIEW_PRODLGCLOSE = TDXMSG_NDK_ROOTVIEWBASE+0xf;///进度条关闭
    public static final int TDXMSG_ROOTVIEW_PRODLGOPEN  = TDXMSG_NDK_ROOTVIEWBASE+0x10;///进度条打开
    public static final int TDXMSG_ROOTVIEW_SETDLG      = TDXMSG_NDK_ROOTVIEWBASE+0x11;
    public static final int TDXMSG_ROOTVIEW_FASTZZSET   = TDXMSG_NDK_ROOTVIEWBASE+0x12;///快速组装设置
    /**
     * Resolves to 0x10007013. The Java-band TDXMSG_OPENVIEW is 0x50000001.
     */
    public static final int TDXMSG_ROOTVIEW_OPENVIEW    = TDXMSG_NDK_ROOTVIEWBASE+0x13;///打开界面
    public static final int TDXMSG_ROOTVIEW_LOGINJY     = TDXMSG_NDK_ROOTVIEWBASE+0x14;///登录交易
    public static final int TDXMSG_ROOTVIEW_OPENJYWT    = TDXMSG_NDK_ROOTVIEWBASE+0x15;///打开交易委托
    public static final int TDXMSG_ROOTVIEW_TAAPINOTIFY = TDXMSG_NDK_ROOTVIEWBASE+0x16;

    public static final int TDXMSG_ROOTVIEW_OPENSCROLLHQGG = TDXMSG_NDK_ROOTVIEWBASE+0x17;///主页跑香港美股，实时点击跑行情公告，需要弹出
    public static final int TDXMSG_ROOTVIEW_OPENSCROLLZXCONT = TDXMSG_NDK_ROOTVIEWBASE+0x18;///打开自选码内 5049
    public static final int TDXMSG_ROOTVIEW_OPENSCROLLHQZXCONT = TDXMSG_NDK_ROOTVIEWBASE+0x19;///打开自选码内 5054

    /**
     * Resolves to 0x1000701A. The Java-band TDXMSG_SETORIENTATION is 0x5000002F.
     */
    public static final int TDXMSG_ROOTVIEW_SETORIENTATION = TDXMSG_NDK_ROOTVIEWBASE+0x1a;///设置屏幕的方向（横屏或者竖屏切换）
    /**
     * Offset 0x1f (0x1000701F) is the highest in this block. The last five ids use offsets 0x1b to
     * 0x1f in scrambled order.
     */
    public static final int TDXMSG_ROOTVIEW_WEBOPENDLG  = TDXMSG_NDK_ROOTVIEWBASE+0x1f;//main程序内部弹出对话框
    public static final int TDXMSG_ROOTVIEW_GETWEBPAGE  = TDXMSG_NDK_ROOTVIEWBASE+0x1c;///获取webview 本地化
    public static final int TDXMSG_ROOTVIEW_BACK        = TDXMSG_NDK_ROOTVIEWBASE+0x1b;///返回
    public static final int TDXMSG_ROOTVIEW_GETGUIDITEM = TDXMSG_NDK_ROOTVIEWBASE+0x1e;
    public static final int TDXMSG_ROOTVIEW_RELOCK      = TDXMSG_NDK_ROOTVIEWBASE+0x1d;///重新锁屏
    //初始化界面
    public static final int TDXMSG_INITVIEW_SETPROCESS  = TDXMSG_NDK_INITVIEWBASE+0x1;// dataSet:key INT(进度条进度)
    public static final int TDXMSG_INITVIEW_SETTXT      = TDXMSG_NDK_INITVIEWBASE+0x2;// 显示下载开始文字
    /**
     * Resolves to 0x10006003. The Java-band TDXMSG_LOADFIRSTVIEW is 0x50000005.
     */
    public static final int TDXMSG_INITVIEW_LOADFIRSTVIEW=TDXMSG_NDK_INITVIEWBASE+0x3;// 主界面更新
    public static final int TDXMSG_INITVIEW_BINDVIEW    = TDXMSG_NDK_INITVIEWBASE+0x4;
    public static final int TDXMSG_INITVIEW_BINDOK      = TDXMSG_NDK_INITVIEWBASE+0x5;// view初始化完成

    public static final int TDXMSG_INITVIEW_CONNECTHQ   = TDXMSG_NDK_INITVIEWBASE+0x6;// 登录行情
    public static final int TDXMSG_INITVIEW_OPXZHQZZDLG = TDXMSG_NDK_INITVIEWBASE+0x7;// 弹出选择行情站主对话框
    public static final int TDXMSG_INITVIEW_EXITAPP     = TDXMSG_NDK_INITVIEWBASE+0x8;// 退出程序
    /**
     * Resolves to 0x10006009. The Java-band TDXMSG_OPZSFXTS is 0x50000034.
     */
    public static final int TDXMSG_INITVIEW_OPZSFXTS    = TDXMSG_NDK_INITVIEWBASE+0x9;
    public static final int TDXMSG_INITVIEW_NONETSTAT   = TDXMSG_NDK_INITVIEWBASE+0xa;
    public static final int TDXMSG_INITVIEW_SETLOADTXT  = TDXMSG_NDK_INITVIEWBASE+0xb;//  设置loading文字
    //webview交互
    public static final int TDXMSG_JYWEBVIEW_SETJSONDATA= TDXMSG_NDK_JYWEBVIEWBASE+0x1;// json格式的data 返回网页
    public static final int TDXMSG_JYWEBVIEW_GETJSONDATA= TDXMSG_NDK_JYWEBVIEWBASE+0x2;// json格式的data 底层发送WEB的查询
//ctrlbtn

    public static final int TDXMSG_CTRLBTN_SETFONT      = TDXMSG_NDK_CTRLBTNBASE+0x1;//按钮控件消息（字体大小 0-64 大小无单位iint型）
    public static final int TDXMSG_CTRLBTN_SETTEXT      = TDXMSG_NDK_CTRLBTNBASE+0x2;//按钮控件消息（显示文字json格式的data格式显示为{"txtval":"测试按钮"}）
    public static final int TDXMSG_CTRLBTN_CLICK        = TDXMSG_NDK_CTRLBTNBASE+0x3;//按钮控件消息（点击响应）
    public static final int TDXMSG_SETENABLESTATE       = TDXMSG_NDK_CTRLBTNBASE+0x4;//按钮控件消息（启用状态值 0-1 0不启用 1可点击）
    public static final int TDXMSG_SETBTNRESNAME        = TDXMSG_NDK_CTRLBTNBASE+0x5;//按钮控件消息（资源名称json格式 格式show  hide checked 可参照checkbox点,其中一些文本值只能字符串）
    //ctrldlgtitle
    public static final int TDXMSG_CTRLDLGTITLE_SETFONT = TDXMSG_NDK_CTRLDLGTITLEBASE+0x1;//标题栏消息（字体大小 0-64 大小无单位iint型）
    public static final int TDXMSG_CTRLDLGTITLE_SETTEXT = TDXMSG_NDK_CTRLDLGTITLEBASE+0x2;//标题栏消息（标题文字json格式数据格式显示为{"txtval":"我的自选"}）
    public static final int TDXMSG_CTRLDLGTITLE_SETTEXTCOLOR = TDXMSG_NDK_CTRLDLGTITLEBASE+0x3;//标题栏消息（ 字体六位 RGB 颜色值）
    //dialog
    public static final int TDXMSG_DIALOGNDK_SELROW     = TDXMSG_NDK_DIALOGBASE+0x1;
    public static final int TDXMSG_DIALOGNDK_CLICKOK    = TDXMSG_NDK_DIALOGBASE+0x2;
    public static final int TDXMSG_DIALOGNDK_CLICKCANCEL= TDXMSG_NDK_DIALOGBASE+0x3;
    //hqzxbase
    public static final int TDXMSG_HQZX_SETTITLE        = TDXMSG_NDK_HQZXCONTBASE+0x7;//设置自选股标题
    public static final int TDXMSG_HQZX_SETSUBTITLE     = TDXMSG_NDK_HQZXCONTBASE+0x8;//设置自选股子标题
    //hqzxcontbase
    public static final int TDXMSG_HQZX_OPENCONT        = TDXMSG_NDK_HQZXBASE+0x1;//打开公告内容
    public static final int TDXMSG_HQZX_SETBKGCOLOR     = TDXMSG_NDK_HQZXCONTBASE+0x2;
    public static final int TDXMSG_HQZX_SETTEXTCOLOR    = TDXMSG_NDK_HQZXCONTBASE+0x3;//标题栏消息（ 字体六位 RGB 颜色值）
    public static final int TDXMSG_HQZX_SETFONT         = TDXMSG_NDK_HQZXCONTBASE+0x4;//字体设置
    public static final int TDXMSG_HQZX_SETBOLD         = TDXMSG_NDK_HQZXCONTBASE+0x5;//加粗设置
    public static final int TDXMSG_HQZX_SETUNDERLINE    = TDXMSG_NDK_HQZXCONTBASE+0x6;//加下划线设置
    /**
     * Offset 0x1 (0x10002001) completes the run 0x1 through 0x8 in the HQZXCONT block, with 0x2 to
     * 0x6 on the lines above.
     */
    public static final int TDXMSG_HQZXCONT_SETCONT     = TDXMSG_NDK_HQZXCONTBASE+0x1;
    //HOMEbase
    public static final int TDXMSG_HOMEBASE_OPNEZXCONT  = TDXMSG_NDK_HOMEBASE+0x1;//首页打开公告内容
    public static final int TDXMSG_HQGGZXBASE_OPNEZXCONT= TDXMSG_NDK_HOMEBASE+0x2;//行情快讯打开公告内容
    //颜色配置
    public static final int TDXMSG_CLRCFG_ZXTXT         = TDXMSG_NDK_CLRCFGBASE+0x1;
    public static final int TDXMSG_CLRCFG_ZXBKG         = TDXMSG_NDK_CLRCFGBASE+0x2;
    public static final int TDXMSG_CLRCFG_BTNTXT        = TDXMSG_NDK_CLRCFGBASE+0x3;
    public static final int TDXMSG_CLRCFG_BTNPRESSEDTXT = TDXMSG_NDK_CLRCFGBASE+0x4;
    public static final int TDXMSG_CLRCFG_JYPADTOOLBARBTNTXT = TDXMSG_NDK_CLRCFGBASE+0x5;
    public static final int TDXMSG_CLRCFG_TOPBARTXT     = TDXMSG_NDK_CLRCFGBASE+0x6;
    public static final int TDXMSG_CLRCFG_MENUBACKCOLOR = TDXMSG_NDK_CLRCFGBASE+0x7;
    public static final int TDXMSG_CLRCFG_MENUTXTCOLOR  = TDXMSG_NDK_CLRCFGBASE+0x8;
    public static final int TDXMSG_CLRCFG_MENUBACKCOLORSEC = TDXMSG_NDK_CLRCFGBASE+0x9;
    public static final int TDXMSG_CLRCFG_MENUTXTCOLORSEC = TDXMSG_NDK_CLRCFGBASE+0xa;
    public static final int TDXMSG_CLRCFG_DLGCONTBACKCOLOR = TDXMSG_NDK_CLRCFGBASE+0xb;
    public static final int TDXMSG_CLRCFG_JYLABELTEXTCOLOR = TDXMSG_NDK_CLRCFGBASE+0xc;
    public static final int TDXMSG_CLRCFG_ZXPMDTEXTCOLOR = TDXMSG_NDK_CLRCFGBASE+0xd;
    /**
     * Takes the next offset, 0xe (0x1000E00E), in the color block despite its INFO name.
     */
    public static final int TDXMSG_INFO_VIEWWIDTH       = TDXMSG_NDK_CLRCFGBASE+0xe;

    //userview

    //设置TOPBAR
    public static final int TDXMSG_SETTOPBARTEXT        = TDXMSG_JAVA_USER+0x51;//设置TOPBAR的文本字段
    public static final int TDXMSG_SETTOPBARTYPE        = TDXMSG_JAVA_USER+0x50;//设置交易TOPBAR的数据
    public static final int TDXMSG_SENDUINFOREQ         = TDXMSG_JAVA_USER+0x4f;
    public static final int TDXMSG_SENDTPJSREQ          = TDXMSG_JAVA_USER+0x4e;
    public static final int TDXMSG_JJCD                 = TDXMSG_JAVA_USER+0x4d;//基金查询菜单
    public static final int TDXMSG_GFCXMC               = TDXMSG_JAVA_USER+0x4b;//股份查询名称
    public static final int TDXMSG_JJFESH               = TDXMSG_JAVA_USER+0x4c;
    public static final int TDXMSG_SETPMDOMAIN          = TDXMSG_JAVA_USER+0x59;//更新DOMAIN
    public static final int TDXMSG_INVALIDFUNC          = TDXMSG_JAVA_USER+0x5a;//无效功能禁止
    public static final int TDXMSG_OPENJYFUNCFROMWEB    = TDXMSG_JAVA_USER+0x5b;//从WEB中打开交易功能
    public static final int TDXMSG_SCAN                 = TDXMSG_JAVA_USER+0x5d;//打开扫码
    public static final int TDXMSG_GETPHOTO             = TDXMSG_JAVA_USER+0x61;//获取照片
    public static final int TDXMSG_LOADWEB              = TDXMSG_JAVA_USER+0x5f;//URL事件
    /**
     * Offsets 0x8 and 0x9 fill the gap between TDXMSG_SETPMDTXT (0x7) and TDXMSG_SELMENUITEM
     * (0xa), which are declared further down.
     */
    public static final int TDXMSG_GETSELJSON           = TDXMSG_JAVA_USER+0x8;//获取座标JSON数据
    public static final int TDXMSG_SETSLEJSON           = TDXMSG_JAVA_USER+0x9;
    public static final int TDXMSG_FLING_LEFT           = TDXMSG_JAVA_USER+0x3e;//向左滑动
    public static final int TDXMSG_FLING_RIGHT          = TDXMSG_JAVA_USER+0x3f;//向右滑动
    public static final int TDXMSG_EXITAPP              = TDXMSG_JAVA_USER+0x32;//退出程序
    public static final int TDXMSG_JYLOGINOK            = TDXMSG_JAVA_USER+0x48;//交易登录OK
    public static final int TDXMSG_JYTPQR               = TDXMSG_JAVA_USER+0x45;
    public static final int TDXMSG_JYTPQX               = TDXMSG_JAVA_USER+0x46;
    public static final int TDXMSG_CLICKJYMENUITEM      = TDXMSG_JAVA_USER+0x12;//点击交易功能项
    public static final int TDXMSG_HLISTVIEW_TAPNO      = TDXMSG_JAVA_USER+0x13;//点击菜单右边播放点击事件
    public static final int TDXMSG_GHONCLICK            = TDXMSG_JAVA_USER+0x52;//公告点击
    /**
     * Offsets 0x9e, 0x9c and 0x9a here interleave with 0x99, 0x9b and 0x9d, which are declared
     * near the end of the list.
     */
    public static final int TDXMSG_HTTPREQUEST          = TDXMSG_JAVA_USER+0x9e;//网络请求消息
    public static final int TDXMSG_OPENURL              = TDXMSG_JAVA_USER+0x9c;//打开URL地址
    public static final int TDXMSG_RETURNDATAS          = TDXMSG_JAVA_USER+0x9a;
    public static final int TDXMSG_TOINDEX              = TDXMSG_JAVA_USER+0x60;
    public static final int TDXMSG_GOSY                 = TDXMSG_JAVA_USER+0x67;//跳转到首页
    public static final int TDXMSG_SETSS                = TDXMSG_JAVA_USER+0x66;//设置个股返回
    public static final int TDXMSG_TDXEDITGETFOCUS      = TDXMSG_JAVA_USER+0x49;//编辑框获得焦点
    public static final int TDXMSG_TDXEDITLOSTFOCUS     = TDXMSG_JAVA_USER+0x4a;//编辑框失去焦点
    public static final int TDXMSG_JYTOOLBAR_PREBTNCLICK=TDXMSG_JAVA_USER+0x3a;//交易上一页点击
    public static final int TDXMSG_JYTOOLBAR_NEXTBTNCLICK=TDXMSG_JAVA_USER+0x3b;//交易下一页点击
    public static final int TDXMSG_OPENCDOPDLG          = TDXMSG_JAVA_USER+0x39;//交易菜单弹出组选框对话框或者是列表对话框
    public static final int TDXMSG_SETBOTTOMBARLASTFOCUSBTN=TDXMSG_JAVA_USER+0x38;//保存最后一次焦点功能键
    public static final int TDXMSG_UNSETBOTTOMBARFOCUSBTN= TDXMSG_JAVA_USER+0x37;//取消焦点功能键
    public static final int TDXMSG_TABSELECTED          = TDXMSG_JAVA_USER+0x3d;//切换实现消息
    public static final int TDXMSG_SHOWPMDBTN           = TDXMSG_JAVA_USER+0x3c;//点击最大最小按钮点击消息
    public static final int TDXMSG_RESETTOBBAR          = TDXMSG_JAVA_USER+0x36;//颜色重整消息
    public static final int TDXMSG_OPZSFXTS             = TDXMSG_JAVA_USER+0x34;
    public static final int TDXMSG_JYMAN_RESETOPENFLAG  = TDXMSG_JAVA_USER+0x21;
    public static final int TDXMSG_CLICLKEYBTN          = TDXMSG_JAVA_USER+0x24;//点击添加自选股按钮
    public static final int TDXMSG_CLICKTDXTITLEBAR     = TDXMSG_JAVA_USER+0x23;//点击TITLEBAR
    public static final int TDXMSG_CLICKPMD             = TDXMSG_JAVA_USER+0x22;//点击最大最小按钮点击消息
    public static final int TDXMSG_SET_PMD              = TDXMSG_JAVA_USER+0x20;
    public static final int TDXMSG_SEND_MSG             = TDXMSG_JAVA_USER+0x18;//发送消息
    public static final int TDXMSG_CALL                 = TDXMSG_JAVA_USER+0x19;
    public static final int TDXMSG_TXMSCAN              = TDXMSG_JAVA_USER+0x63;
    public static final int TDXMSG_JYWEBLOAD            = TDXMSG_JAVA_USER+0x62;
    /**
     * The ids from here to the next blank line take offsets 0x82 to 0x8f out of order. Offsets
     * 0x83, 0x8a, 0x8b, 0x8c and 0x8e of that span are declared in the second group below.
     */
    public static final int TDXMSG_GETALLJMINFO         = TDXMSG_JAVA_USER+0x8d;//获取解密信息
    public static final int TDXMSG_RETURNJMTDXID        = TDXMSG_JAVA_USER+0x89;//更改解密是否成功
    public static final int TDXMSG_GETTDXID             = TDXMSG_JAVA_USER+0x88;//重新请求解密
    public static final int TDXMSG_GETYHZH              = TDXMSG_JAVA_USER+0x87;//获取银行帐号
    public static final int TDXMSG_GETTZJZH             = TDXMSG_JAVA_USER+0x86;//获取推送交易帐号
    public static final int TDXMSG_GETOZJZH             = TDXMSG_JAVA_USER+0x85;
    public static final int TDXMSG_CHECKSOFT            = TDXMSG_JAVA_USER+0x84;//安卓校验是否安装应用
    public static final int TDXMSG_UPDATESET            = TDXMSG_JAVA_USER+0x82;
    public static final int TDXMSG_ZHINFOSS             = TDXMSG_JAVA_USER+0x65;
    public static final int TDXMSG_INSTALLSOFT          = TDXMSG_JAVA_USER+0x8f;//安装应用
    public static final int TDXMSG_TSNONET              = TDXMSG_JAVA_USER+0x42;//断网交易

    /**
     * This group mostly counts upward from 0x1 and takes the offsets the group above leaves open,
     * so the two groups together cover 0x1 through 0xa0 once each.
     */
    public static final int TDXMSG_OPENVIEW             = TDXMSG_JAVA_USER+0x1;
    public static final int TDXMSG_OPENDIALOG           = TDXMSG_JAVA_USER+0x2;
    public static final int TDXMSG_DIALGO_CLICK         = TDXMSG_JAVA_USER+0x3;
    public static final int TDXMSG_DIALOG_SELROW        = TDXMSG_JAVA_USER+0x4;
    public static final int TDXMSG_LOADFIRSTVIEW        = TDXMSG_JAVA_USER+0x5;
    public static final int TDXMSG_SETTOOLBARTYPE       = TDXMSG_JAVA_USER+0x6;
    public static final int TDXMSG_SETPMDTXT            = TDXMSG_JAVA_USER+0x7;
    public static final int TDXMSG_SELMENUITEM          = TDXMSG_JAVA_USER+0xa;
    public static final int TDXMSG_OPENMENUDIALOG       = TDXMSG_JAVA_USER+0xb;
    public static final int TDXMSG_SENDJYJSREQ          = TDXMSG_JAVA_USER+0xc;
    public static final int TDXMSG_HIDEPMDONETIME       = TDXMSG_JAVA_USER+0xd;
    public static final int TDXMSG_JYLOGINCANCEL        = TDXMSG_JAVA_USER+0xe;
    public static final int TDXMSG_TDXEDITCHANGED       = TDXMSG_JAVA_USER+0xf;
    public static final int TDXMSG_TDXEDITMAX           = TDXMSG_JAVA_USER+0x10;
    public static final int TDXMSG_MSGDIALOG_PRESSOK    = TDXMSG_JAVA_USER+0x11;
    public static final int TDXMSG_SOFTBACK             = TDXMSG_JAVA_USER+0x14;
    public static final int TDXMSG_SETTIME              = TDXMSG_JAVA_USER+0x15;
    public static final int TDXMSG_MSGDIALOG_PRESSCANCEL= TDXMSG_JAVA_USER+0x16;
    public static final int TDXMSG_SETBARTEXT           = TDXMSG_JAVA_USER+0x17;
    public static final int TDXMSG_SURE_MSG             = TDXMSG_JAVA_USER+0x1a;
    public static final int TDXMSG_SLIPBTN_STATECHG     = TDXMSG_JAVA_USER+0x1b;
    public static final int TDXMSG_LABELBTN_ONCLICK     = TDXMSG_JAVA_USER+0x1c;
    public static final int TDXMSG_TCJY                 = TDXMSG_JAVA_USER+0x1d;
    public static final int TDXMSG_TDXEDITMAXDEL        = TDXMSG_JAVA_USER+0x1e;
    public static final int TDXMSG_ADJUSTEDIT_CHANGE    = TDXMSG_JAVA_USER+0x1f;
    public static final int TDXMSG_OPENSUBVIEW          = TDXMSG_JAVA_USER+0x25;
    public static final int TDXMSG_TMPFULLMAINVIEW      = TDXMSG_JAVA_USER+0x26;
    public static final int TDXMSG_RESTORELAYOUT        = TDXMSG_JAVA_USER+0x27;
    public static final int TDXMSG_MAXSUBVIEW           = TDXMSG_JAVA_USER+0x28;
    public static final int TDXMSG_MAXMAINVIEW          = TDXMSG_JAVA_USER+0x29;
    public static final int TDXMSG_SETBOTTOMBARZS       = TDXMSG_JAVA_USER+0x2a;
    public static final int TDXMSG_DIALGO_CANCEL        = TDXMSG_JAVA_USER+0x2b;
    public static final int TDXMSG_CLOSESUBVIEW         = TDXMSG_JAVA_USER+0x2c;
    public static final int TDXMSG_OPSYWEBVIEW          = TDXMSG_JAVA_USER+0x2d;
    public static final int TDXMSG_SETOPBARTTITLEBTN    = TDXMSG_JAVA_USER+0x2e;
    public static final int TDXMSG_SETORIENTATION       = TDXMSG_JAVA_USER+0x2f;
    public static final int TDXMSG_CONNECTHQZZ          = TDXMSG_JAVA_USER+0x30;
    public static final int TDXMSG_OPENXZHQZZDLG        = TDXMSG_JAVA_USER+0x31;
    public static final int TDXMSG_PMTB_BTNAR           = TDXMSG_JAVA_USER+0x33;
    public static final int TDXMSG_CHGSUBVIEWSTAT       = TDXMSG_JAVA_USER+0x35;
    public static final int TDXMSG_HIDEPADSYSSETDLG     = TDXMSG_JAVA_USER+0x40;
    public static final int TDXMSG_TCJYYMKZ             = TDXMSG_JAVA_USER+0x41;
    public static final int TDXMSG_CANCELSJYZ           = TDXMSG_JAVA_USER+0x43;
    public static final int TDXMSG_SJYZOK               = TDXMSG_JAVA_USER+0x44;
    public static final int TDXMSG_HIDEPADSYSSETDLGNOBACKBTN = TDXMSG_JAVA_USER+0x47;
    public static final int TDXMSG_ONCLICKGGTB          = TDXMSG_JAVA_USER+0x53;
    public static final int TDXMSG_LADPTERCLICK         = TDXMSG_JAVA_USER+0x54;
    public static final int TDXMSG_GUIDEVIEWCHG         = TDXMSG_JAVA_USER+0x55;
    public static final int TDXMSG_SENDTPJSREQ_WEBID    = TDXMSG_JAVA_USER+0x56;
    public static final int TDXMSG_WEBJYCDCLICK         = TDXMSG_JAVA_USER+0x57;
    public static final int TDXMSG_WEBSCCDCLICK         = TDXMSG_JAVA_USER+0x58;
    public static final int TDXMSG_GOBACK               = TDXMSG_JAVA_USER+0x5c;
    public static final int TDXMSG_GESTRUE              = TDXMSG_JAVA_USER+0x5e;
    public static final int TDXMSG_ENTERSS              = TDXMSG_JAVA_USER+0x64;
    public static final int TDXMSG_GORISK               = TDXMSG_JAVA_USER+0x68;
    public static final int TDXMSG_SENDFILE             = TDXMSG_JAVA_USER+0x69;
    public static final int TDXMSG_GOENTER              = TDXMSG_JAVA_USER+0x6a;
    public static final int TDXMSG_ZXJZ                 = TDXMSG_JAVA_USER+0x6b;
    public static final int TDXMSG_ZXJF                 = TDXMSG_JAVA_USER+0x6c;
    public static final int TDXMSG_XCZ                  = TDXMSG_JAVA_USER+0x6d;
    public static final int TDXMSG_XCF                  = TDXMSG_JAVA_USER+0x6e;
    /**
     * Despite the TDXMPHOTO prefix, these two constants sit in the Java band at 0x5000006F and
     * 0x50000070.
     */
    public static final int TDXMPHOTO_CG                = TDXMSG_JAVA_USER+0x6f;
    public static final int TDXMPHOTO_GOBACK            = TDXMSG_JAVA_USER+0x70;
    public static final int TDXMSG_BOTTOMFOCUS          = TDXMSG_JAVA_USER+0x71;
    public static final int TDXMSG_FLOATDIALOG          = TDXMSG_JAVA_USER+0x72;
    public static final int TDXMSG_TDXWEBONLOAD         = TDXMSG_JAVA_USER+0x73;
    public static final int TDXMSG_TDXWEBOPENCHOICE     = TDXMSG_JAVA_USER+0x74;
    public static final int TDXMSG_TDXWEBTITLECLICK     = TDXMSG_JAVA_USER+0x75;
    public static final int TDXMSG_TDXWEBOPENDLG        = TDXMSG_JAVA_USER+0x76;
    public static final int TDXMSG_RELAYOUTMAIN         = TDXMSG_JAVA_USER+0x77;
    public static final int TDXMSG_JYDIALOG             = TDXMSG_JAVA_USER+0x78;
    public static final int TDXMSG_TOPBAR_ZDYBTNCLICK   = TDXMSG_JAVA_USER+0x79;
    public static final int TDXMSG_TOPBAR_DFKH          = TDXMSG_JAVA_USER+0x7a;
    public static final int TDXMSG_IMAGCONFIG           = TDXMSG_JAVA_USER+0x7b;
    public static final int TDXMSG_MESSAGECONFIG        = TDXMSG_JAVA_USER+0x7c;
    public static final int TDXMSG_SETTOPBAR            = TDXMSG_JAVA_USER+0x7d;
    public static final int TDXMSG_TOGESTURE            = TDXMSG_JAVA_USER+0x7e;
    public static final int TDXMSG_EMAILJYDIALOG        = TDXMSG_JAVA_USER+0x7f;
    public static final int TDXMSG_GETPHONEZJZH         = TDXMSG_JAVA_USER+0x80;
    public static final int TDXMSG_SETWBHH              = TDXMSG_JAVA_USER+0x81;
    public static final int TDXMSG_GOGUIDE              = TDXMSG_JAVA_USER+0x83;
    public static final int TDXMSG_CANCELJMTDXID        = TDXMSG_JAVA_USER+0x8a;
    public static final int TDXMSG_TSSEND               = TDXMSG_JAVA_USER+0x8b;
    public static final int TDXMSG_OPENSOFT             = TDXMSG_JAVA_USER+0x8c;
    public static final int TDXMSG_GONEXTPAGE           = TDXMSG_JAVA_USER+0x8e;
    public static final int TDXMSG_RESETBOTTOM          = TDXMSG_JAVA_USER+0x90;
    public static final int TDXMSG_RESETBAR             = TDXMSG_JAVA_USER+0x91;
    public static final int TDXMSG_LABELTOG             = TDXMSG_JAVA_USER+0x92;
    public static final int TDXMSG_NOTIFYSHARE          = TDXMSG_JAVA_USER+0x93;
    public static final int TDXMSG_GETBDPHONE           = TDXMSG_JAVA_USER+0x94;
    public static final int TDXMSG_SENDEMAIL            = TDXMSG_JAVA_USER+0x95;
    public static final int TDXMSG_SHARECONENT         = TDXMSG_JAVA_USER+0x96;
    public static final int TDXMSG_TOLOGIN              = TDXMSG_JAVA_USER+0x97;
    public static final int TDXMSG_JRLC                 = TDXMSG_JAVA_USER+0x98;
    public static final int TDXMSG_TDXWEBOPENDLGWEB     = TDXMSG_JAVA_USER+0x99;
    public static final int TDXMSG_CHECKBOXS            = TDXMSG_JAVA_USER+0x9b;
    public static final int TDXMSG_LOGINFLAG            = TDXMSG_JAVA_USER+0x9d;
    public static final int TDXMSG_BOTTOMBARFOCUS       = TDXMSG_JAVA_USER+0x9f;
    /**
     * Offset 0xa0 (0x500000A0) is the highest Java id defined here.
     */
    public static final int TDXMSG_TDXOPENDLGITEMS      = TDXMSG_JAVA_USER+0xa0;
}
