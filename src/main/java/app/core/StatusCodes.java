/*
 * Integer status-code constants, with 0 (NONE) for an undefined status. The named codes run from
 * 513 through 527 without gaps, plus 562 on its own; nothing here maps them to meanings.
 */
package app.core;

/**
 * 状态码, 未定义状态为0
 */
public class StatusCodes {

    public static final int NONE = 0;

    public static final int CODE_513 = 513;
    public static final int CODE_514 = 514;
    public static final int CODE_515 = 515;
    public static final int CODE_516 = 516;
    public static final int CODE_517 = 517;
    public static final int CODE_518 = 518;
    public static final int CODE_519 = 519;
    public static final int CODE_520 = 520;
    public static final int CODE_521 = 521;
    public static final int CODE_522 = 522;
    public static final int CODE_523 = 523;
    public static final int CODE_524 = 524;
    public static final int CODE_525 = 525;
    public static final int CODE_526 = 526;
    public static final int CODE_527 = 527;

    public static final int CODE_562 = 562;



}
