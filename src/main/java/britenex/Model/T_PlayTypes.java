/*
 * Holds integer codes for lotteries and their play types as compile-time constants, with no
 * methods and no mutable state. Each lottery has a small id, and most of its play types are
 * numbered as that id times 100 plus an index, so 7805 belongs to lottery 78. The five-digit _dt_
 * codes instead extend a four-digit code by a trailing 1. Because static final ints are inlined
 * into the classes that read them, changing a value here means recompiling those callers too.
 */
package britenex.Model;

/**
 * All lottery ids below are distinct and under 100. Every play code except Bjdc_sf is 300 or more.
 * No two constants in the class share a value, so an id can't be taken for a play code or the
 * reverse.
 */
public class T_PlayTypes {
    // 彩种
    // 双色球
    public static final int ssq_Lotteryid = 5;
    /**
     * Index 00 (500) is the _hh entry, and 501–503 follow in declaration order, so 5 * 100 + 3 =
     * 503.
     */
    public static final int ssq_hh = 500;
    public static final int ssq_ds = 501;
    public static final int ssq_fs = 502;
    public static final int ssq_dt = 503;
    // 福彩3D
    public static final int fc3d_Lotteryid = 6;
    /**
     * Indexes 00–05 line up with pl3 below (6300–6305). 606 and 607 carry on past the last index
     * that pl3 has.
     */
    public static final int fc3d_hh = 600;
    public static final int fc3d_zhid = 601;
    public static final int fc3d_zhif = 602;
    public static final int fc3d_zud = 603;
    public static final int fc3d_zu6f = 604;
    public static final int fc3d_zu3f = 605;
    public static final int fc3d_zhib = 606;
    public static final int fc3d_zub = 607;

    // 七星彩
    public static final int qxc_Lotteryid = 3;
    /**
     * 300 is the smallest play code in the class. The qxc entries use the same 00/01/02 layout as
     * pl5, tc22x5, rx9c and zcsf.
     */
    public static final int qxc_hh = 300;
    public static final int qxc_d = 301;
    public static final int qxc_f = 302;

    // 七乐彩
    public static final int qlc_Lotteryid = 13;
    public static final int qlc_hh = 1300;
    public static final int qlc_ds = 1301;
    public static final int qlc_fs = 1302;

    /**
     * No play-type codes are declared for this id. The same is true of cqssc, ssl, jxssc and lcbq
     * further down.
     */
    public static final int scjq_Lotteryid = 2;

    // 快三
    public static final int k3_Lotteryid = 84;
    /**
     * The k3 layout starts at index 01 with no 00 entry. Indexes 01–08 keep the same order under
     * ids 85, 86, 89 and 90, so the last two digits name the same slot in each family.
     */
    public static final int k3_hz = 8401;
    public static final int k3_3thtx = 8402;
    public static final int k3_3thdx = 8403;
    public static final int k3_2thfx = 8404;
    public static final int k3_2thdx = 8405;
    public static final int k3_3bth = 8406;
    public static final int k3_2bth = 8407;
    public static final int k3_3lhtx = 8408;
    /**
     * A five-digit _dt_ code is a base code times 10 plus 1, so 8406 * 10 + 1 = 84061. Dividing it
     * by 100 gives 840 rather than 84, so getting the lottery id back takes division by 1000.
     */
    public static final int k3_dt_3bth = 84061;
    public static final int k3_dt_2bth = 84071;

    // 11选5
    public static final int gd11x5_Lotteryid = 78;
    public static final int gd11x5_hh = 7800;
    /**
     * rx1 to rx8 take indexes 01–08, zhi2 and zhi3 take 09–10, and zu2 and zu3 take 11–12. The sh,
     * jx and syydj families repeat this layout under ids 87, 70 and 62.
     */
    public static final int gd11x5_rx1 = 7801;
    public static final int gd11x5_rx2 = 7802;
    public static final int gd11x5_rx3 = 7803;
    public static final int gd11x5_rx4 = 7804;
    public static final int gd11x5_rx5 = 7805;
    public static final int gd11x5_rx6 = 7806;
    public static final int gd11x5_rx7 = 7807;
    public static final int gd11x5_rx8 = 7808;
    public static final int gd11x5_zhi2 = 7809;
    public static final int gd11x5_zhi3 = 7810;
    public static final int gd11x5_zu2 = 7811;
    public static final int gd11x5_zu3 = 7812;

    // 上海11x5
    public static final int sh11x5_Lotteryid = 87;
    public static final int sh11x5_hh = 8700;
    public static final int sh11x5_rx1 = 8701;
    public static final int sh11x5_rx2 = 8702;
    public static final int sh11x5_rx3 = 8703;
    public static final int sh11x5_rx4 = 8704;
    public static final int sh11x5_rx5 = 8705;
    public static final int sh11x5_rx6 = 8706;
    public static final int sh11x5_rx7 = 8707;
    public static final int sh11x5_rx8 = 8708;
    public static final int sh11x5_zhi2 = 8709;
    public static final int sh11x5_zhi3 = 8710;
    public static final int sh11x5_zu2 = 8711;
    public static final int sh11x5_zu3 = 8712;

    // 大乐透
    public static final int dlt_Lotteryid = 39;
    public static final int dlt_hh = 3900;
    public static final int dlt_ds = 3901;
    public static final int dlt_fs = 3902;
    /**
     * 3907 skips 3903–3906, so the dlt codes are not contiguous and can't be walked by counting up
     * from 3900.
     */
    public static final int dlt_dt = 3907;

    // 排列3
    public static final int pl3_Lotteryid = 63;
    public static final int pl3_hh = 6300;
    public static final int pl3_zhid = 6301;
    public static final int pl3_zhif = 6302;
    public static final int pl3_zud = 6303;
    public static final int pl3_zu6f = 6304;
    public static final int pl3_zu3f = 6305;

    // 排列5
    public static final int pl5_Lotteryid = 64;
    /**
     * Same three-slot layout as qxc and tc22x5: 6400, 6401 and 6402 come from 64 * 100 plus
     * indexes 0 to 2.
     */
    public static final int pl5_hh = 6400;
    public static final int pl5_zhid = 6401;
    public static final int pl5_zhif = 6402;

    // 重庆时时彩
    public static final int cqssc_Lotteryid = 28;

    public static final int ssl_Lotteryid = 29;

    // 江西时时彩
    public static final int jxssc_Lotteryid = 61;

    // 江西11选5
    public static final int jx11x5_Lotteryid = 70;
    public static final int jx11x5_hh = 7000;
    public static final int jx11x5_rx1 = 7001;
    public static final int jx11x5_rx2 = 7002;
    public static final int jx11x5_rx3 = 7003;
    public static final int jx11x5_rx4 = 7004;
    public static final int jx11x5_rx5 = 7005;
    public static final int jx11x5_rx6 = 7006;
    public static final int jx11x5_rx7 = 7007;
    public static final int jx11x5_rx8 = 7008;
    public static final int jx11x5_zhi2 = 7009;
    public static final int jx11x5_zhi3 = 7010;
    public static final int jx11x5_zu2 = 7011;
    public static final int jx11x5_zu3 = 7012;

    // 十一运夺金
    public static final int syydj_Lotteryid = 62;
    public static final int syydj_hh = 6200;
    public static final int syydj_rx1 = 6201;
    public static final int syydj_rx2 = 6202;
    public static final int syydj_rx3 = 6203;
    public static final int syydj_rx4 = 6204;
    public static final int syydj_rx5 = 6205;
    public static final int syydj_rx6 = 6206;
    public static final int syydj_rx7 = 6207;
    public static final int syydj_rx8 = 6208;
    public static final int syydj_zhi2 = 6209;
    public static final int syydj_zhi3 = 6210;
    public static final int syydj_zu2 = 6211;
    public static final int syydj_zu3 = 6212;

    // 安徽快三  85
    public static final int k3ah_Lotteryid = 85;
    /**
     * The base codes here run 8501–8508, and the _dt_ pair follows the same times 10 plus 1 rule:
     * 8506 becomes 85061.
     */
    public static final int k3ah_hz = 8501;
    public static final int k3ah_3thtx = 8502;
    public static final int k3ah_3thdx = 8503;
    public static final int k3ah_2thfx = 8504;
    public static final int k3ah_2thdx = 8505;
    public static final int k3ah_3bth = 8506;
    public static final int k3ah_2bth = 8507;
    public static final int k3ah_3lhtx = 8508;
    public static final int k3ah_dt_3bth = 85061;
    public static final int k3ah_dt_2bth = 85071;

    // 江苏快三  86
    public static final int k3js_Lotteryid = 86;
    public static final int k3js_hz = 8601;
    public static final int k3js_3thtx = 8602;
    public static final int k3js_3thdx = 8603;
    public static final int k3js_2thfx = 8604;
    public static final int k3js_2thdx = 8605;
    public static final int k3js_3bth = 8606;
    public static final int k3js_2bth = 8607;
    public static final int k3js_3lhtx = 8608;
    public static final int k3js_dt_3bth = 86061;
    public static final int k3js_dt_2bth = 86071;

    // 快三  89
    public static final int k3tb_Lotteryid = 89;
    public static final int k3tb_hz = 8901;
    public static final int k3tb_3thtx = 8902;
    public static final int k3tb_3thdx = 8903;
    public static final int k3tb_2thfx = 8904;
    public static final int k3tb_2thdx = 8905;
    public static final int k3tb_3bth = 8906;
    public static final int k3tb_2bth = 8907;
    public static final int k3tb_3lhtx = 8908;
    public static final int k3tb_dt_3bth = 89061;
    public static final int k3tb_dt_2bth = 89071;

    // 22选5
    public static final int tc22x5_Lotteryid = 9;
    public static final int tc22x5_hh = 900;
    public static final int tc22x5_zhid = 901;
    public static final int tc22x5_zhif = 902;

    // 北京单场
    public static final int bjdc_Lotteryid = 45;
    /**
     * 93 lies outside the 4501–4505 run used by the other Bjdc codes. 93 / 100 gives 0, while 4503
     * / 100 gives the bjdc id 45.
     */
    public static final int Bjdc_sf = 93;
    public static final int Bjdc_rqspf = 4501;
    public static final int Bjdc_zjq = 4502;
    public static final int Bjdc_sxds = 4503;
    public static final int Bjdc_bf = 4504;
    public static final int Bjdc_bqc = 4505;

    public static final int lcbq_Lotteryid = 15;

    // 竞彩足球  72
    public static final int jczq_Lotteryid = 72;
    /**
     * The codes run 7201–7207 with no 7200 entry, much like the jclq codes 7301–7305 further down.
     */
    public static final int jczq_rqspf= 7201;
    public static final int jczq_bf = 7202;
    public static final int jczq_zjq = 7203;
    public static final int jczq_bqc= 7204;
    public static final int jczq_hhgg = 7205;
    public static final int jczq_spf = 7206;
    public static final int jczq_exy = 7207;

    // 快三  90
    public static final int k3hb_Lotteryid = 90;
    /**
     * 9001–9008 and the _dt_ pair 90061 and 90071 repeat the k3 layout under id 90.
     */
    public static final int k3hb_hz = 9001;
    public static final int k3hb_3thtx = 9002;
    public static final int k3hb_3thdx = 9003;
    public static final int k3hb_2thfx = 9004;
    public static final int k3hb_2thdx = 9005;
    public static final int k3hb_3bth = 9006;
    public static final int k3hb_2bth = 9007;
    public static final int k3hb_3lhtx = 9008;
    public static final int k3hb_dt_3bth = 90061;
    public static final int k3hb_dt_2bth = 90071;

    // 竞彩篮球  73
    public static final int jclq_Lotteryid = 73;
    public static final int jclq_sf = 7301;
    public static final int jclq_rfsf = 7302;
    public static final int jclq_sfc = 7303;
    public static final int jclq_dxf = 7304;
    public static final int jclq_ht= 7305;

    // 任选九场  75
    public static final int rx9c_Lotteryid = 75;
    /**
     * Uses the 00/01/02 hh, ds, fs order that qlc also uses at 1300–1302.
     */
    public static final int rx9c_hh = 7500;
    public static final int rx9c_ds = 7501;
    public static final int rx9c_fs = 7502;

    // 足彩胜负  74
    public static final int zcsf_Lotteryid = 74;
    /**
     * Same layout as rx9c: 74 * 100 + 2 = 7402 for the fs entry.
     */
    public static final int zcsf_hh = 7400;
    public static final int zcsf_ds = 7401;
    public static final int zcsf_fs = 7402;


}
