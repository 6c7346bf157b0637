package ce.com.cenewbluesdk.entity.k6;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * the numbers. Changing a value takes effect only where callers are recompiled. Values cover 1
 * through 125 with no gaps and no repeats, so each number maps to exactly one name.
 */
public interface K6_MixSportType {
    /**
     * Deprecation only triggers a compiler warning. The constant still compiles and can be used,
     * so code 1 stays taken and should not be given to another type.
     */
    @Deprecated
    int MIX_SPORT_BREATHE = 1;          // 呼吸训练
    int MIX_SPORT_CYCLING = 2;          // 骑行-户外
    int MIX_SPORT_CYCLING_INDOOR = 3;   // 骑行-室内(骑行机)
    int MIX_SPORT_RUNNING_MACHINE = 4;  // 跑步机
    int MIX_SPORT_RUN = 5;              // 跑步-户外Running
    int MIX_SPORT_SWIM = 6;             // 游泳Swimming
    int MIX_SPORT_WALK = 7;             // 健走Walking
    int MIX_SPORT_WEIGHT = 8;           // 举重
    int MIX_SPORT_YOGA = 9;             // 瑜伽
    int MIX_SPORT_BADMINTON = 10;       // 羽毛球Badminton
    int MIX_SPORT_BASKETBALL = 11;      // 篮球Basketball
    int MIX_SPORT_SKIP = 12;            // 跳绳
    int MIX_SPORT_FREE_EXERCISE = 13;   // 自由运动
    int MIX_SPORT_FOOTBALL = 14;        // 足球
    int MIX_SPORT_CLIMBING = 15;        // 登山
    int MIX_SPORT_PINGPONG = 16;        // 乒乓球Table Tennis
    int MIX_SPORT_BOWLING = 17;         // 保龄球
    int MIX_SPORT_OPENWATER = 18;       // 公开水域
    int MIX_SPORT_DANCE = 19;           // 舞蹈
    int MIX_SPORT_DUMBBELL = 20;        // 哑铃训练
    int MIX_SPORT_HULAHOOP = 21;        // 呼啦圈
    int MIX_SPORT_STAIRSOVEMENT = 22;   // 楼梯运动Exercising on the stairs
    /**
     * This has the same label as code 4 but is a separate value. A comparison against one of them
     * will not match the other.
     */
    int MIX_SPORT_TREADMILLS = 23;      // 跑步机
    int MIX_SPORT_TRIATHLON = 24;       // 铁人三项
    int MIX_SPORT_SITUP = 25;           // 仰卧起坐
    int MIX_SPORT_SKI = 26;             // 滑雪
    int MIX_SPORT_BILLIARDS = 27;       // 台球
    int MIX_SPORT_ELLIPTICALMACHINE = 28;   // 椭圆机
    int MIX_SPORT_CROSSCOUNTRYRACE = 29;    // 越野赛跑
    int MIX_SPORT_AEROBICS = 30;        // 健身操
    int MIX_SPORT_PILATES = 31;         // 普拉提Pilates
    int MIX_SPORT_SHUTTLECOCKKICKING = 32;  // 踢毽子
    int MIX_SPORT_ROTATE = 33;          // 旋转Rotate
    int MIX_SPORT_WALKINGMACHINE = 34;  // 踏步机
    int MIX_SPORT_BOATING = 35;         // 划船
    int MIX_SPORT_BASEBALL = 36;        // 棒球
    int MIX_SPORT_CRICKET = 37;         // 板球
    int MIX_SPORT_GOLF = 38;            // 高尔夫
    int MIX_SPORT_HOCKEY = 39;          // 曲棍球
    int MIX_SPORT_VOLLEYBALL = 40;      // 排球
    int MIX_SPORT_ROWINGMACHINE = 41;   // 划船机
    int MIX_SPORT_SPINNING = 42;        // 转体
    int MIX_SPORT_ROCKCLIMBING = 43;    // 攀岩
    int MIX_SPORT_WALKINGONFOOT = 44;   // 徒步Walking
    int MIX_SPORT_PARKOUR = 45;         // 跑酷Parkour
    int MIX_SPORT_SKATE = 46;           // 溜冰
    int MIX_SPORT_OBSTACLERACE = 47;    // 障碍赛
    int MIX_SPORT_RIDING = 48;          // 骑马
    int MIX_SPORT_CROSSCOUNTRY = 49;// 越野
    /**
     * This is declared out of numeric order. Value 110 sits here beside cross-country, while 109
     * and 111 appear further down. Check for free or duplicate numbers across the whole list, not
     * just nearby lines.
     */
    int MIX_SPORT_CROSSTRAINING = 110;// 交叉训练
    int MIX_SPORT_GOFISHING = 50;       // 钓鱼
    int MIX_SPORT_ARTISTICGYMNASTICS = 51; // 艺术体操
    int MIX_SPORT_STRETCHING = 52;      // 伸展
    int MIX_SPORT_STRENGTHTRAINING = 53;//力量训练
    int MIX_SPORT_BALANCETRAINING = 54;// 平衡训练
    int MIX_SPORT_LATIN_DANCE = 55;    // 拉丁舞
    int MIX_SPORT_STEELTUBE_DANCE = 56; //钢管舞
    int MIX_SPORT_BELLY_DANCE = 57;     // 肚皮舞
    int MIX_SPORT_JAZZ = 58;            // 爵士舞
    int MIX_SPORT_HIPHOP_DANCE = 59;    // 街舞
    int MIX_SPORT_SOCIAL_DANCE = 60;    // 社交舞
    int MIX_SPORT_BALLET = 61;          // 芭蕾
    int MIX_SPORT_MODERN_DANCE = 62;    // 现代舞
    int MIX_SPORT_OTHER_DANCES = 63;
    int MIX_SPORT_BOXING = 64;          // 拳击
    int MIX_SPORT_WRESTLING = 65;       // 摔跤Wrestling
    int MIX_SPORT_TAEKWONDO = 66;       // 跆拳道
    int MIX_SPORT_KARATE = 67;          // 空手道
    int MIX_SPORT_FREECOMBAT = 68;      // 自由格斗
    int MIX_SPORT_FENCING = 69;         // 击剑Fencing
    int MIX_SPORT_SWORDSMANSHIP = 70;   // 剑术
    int MIX_SPORT_ARCHERY = 71;         // 射箭
    int MIX_SPORT_JUJITSU = 72;         // 柔术
    int MIX_SPORT_SHOTPUT = 73;         // 铅球
    int MIX_SPORT_RUGBY = 74;           // 橄榄球/美式橄榄球
    int MIX_SPORT_TOSSABALL = 75;
    int MIX_SPORT_ICEHOCKEY = 76;       // 冰球
    int MIX_SPORT_WATERPOLO = 77;       // 水球
    int MIX_SPORT_SURFING = 78;         // 冲浪
    int MIX_SPORT_KITESURFING = 79;     // 风筝冲浪
    /**
     * This has the same label as code 26 (MIX_SPORT_SKI), but the two are distinct values and are
     * not treated as equal.
     */
    int MIX_SPORT_SKIING = 80;          // 滑雪
    int MIX_SPORT_SNOWBOARDING = 81;    // 滑雪板运动(户外)
    int MIX_SPORT_ALPINESKIING = 82;    // 高山滑雪
    int MIX_SPORT_NORDICSKIING = 83;    // 越野滑雪
    int MIX_SPORT_BATTLINGROPE = 84;    // 战绳
    int MIX_SPORT_SKIORIENTSERLNG = 85; // 滑雪定向运动
    int MIX_SPORT_BIATHLON = 86;        // 冬季两项
    int MIX_SPORT_INDOORROLLERSKATING = 87; // 室内滚轴溜冰
    int MIX_SPORT_OUTDOORSKATING = 88;  // 户外滑冰
    int MIX_SPORT_CURLING = 89;         // 冰壶
    int MIX_SPORT_SNOWMOBILE = 90;      // 雪地摩托
    int MIX_SPORT_SLED = 91;            // 雪橇
    int MIX_SPORT_FRISBEE = 92;         // 飞盘
    int MIX_SPORT_DARTS = 93;           // 飞镖
    int MIX_SPORT_FLYAKITE = 94;        // 放风筝
    int MIX_SPORT_TUGOFWAR = 95;        // 拔河
    int MIX_SPORT_SWING = 96; // 秋千
    int MIX_SPORT_ELECTRONICSPORTS = 97; // 电子竞技
    int MIX_SPORT_SHUFFLEBOARD = 98; // 沙狐球
    int MIX_SPORT_TABLEFOOTBALL = 99; // 桌式足球
    int MIX_SPORT_PARACHUTE = 100; // 跳伞
    int MIX_SPORT_BUNGEEJUMPING = 101; // 蹦极跳
    int MIX_SPORT_PRENATALYOGA = 102; // 孕期瑜伽
    int MIX_SPORT_YINYOGA = 103; // 阴瑜伽
    int MIX_SPORT_CHESS = 104; // 国际象棋
    int MIX_SPORT_GO = 105; // 围棋
    int MIX_SPORT_DRAUGHTS = 106; // 国际跳棋
    int MIX_SPORT_BRIDGE = 107; // 桥牌
    int MIX_SPORT_COMPOSITEMOTION = 108; // 综合运动
    int MIX_SPORT_DRIVE = 109; // 驾车
    int MIX_SPORT_CLIMBINGMACHINE = 111; // 攀岩机
    int MIX_SPORT_RACING = 112; // 赛车
    int MIX_SPORT_JAVELIN = 113; // 标枪
    int MIX_SPORT_SQUAT = 114; // 下蹲
    int MIX_SPORT_LONGJUMP = 115; // 跳远
    int MIX_SPORT_DIVING = 116; // 跳水
    int MIX_SPORT_DRAGONBOAT = 117; // 龙舟
    int MIX_SPORT_FOLKDANCE = 118; // 民族舞
    int MIX_SPORT_FREESTYLE = 119;// 自由式
    int MIX_SPORT_MUSICALDANCE = 120; // 音乐舞蹈
    int MIX_SPORT_SQUAREDANCING = 121; // 广场舞
    int MIX_SPORT_TAICHI = 122; // 太极
    int MIX_SPORT_THAIBOXING = 123; // 泰拳
    int MIX_SPORT_WATERBALLET = 124; // 水中芭蕾
    int MIX_SPORT_ZUMBA = 125; // 尊巴舞
}
