/*
 * Declares named int index constants and int arrays, all public static final, with no methods of
 * its own. The scalar fields are constant variables, so the compiler copies their values into any
 * class that reads them, and a change here takes effect there only after that class is recompiled.
 * The arrays are fixed references, but their elements are not fixed, so a write to an element is
 * seen by every reader of the field. Within each non-empty array the values rise in strictly
 * ascending order.
 */
package app.resources;

/**
 * styleable attribute arrays and attribute indices given as raw integer values.
 */
public final class StyleableIds
{
    /**
     * Index constants that share a suffix digit mostly count up by one from letter to letter, with
     * restarts and jumps at a few points. For example, the suffix-1 run goes from 4 at resIdA1 to
     * 22 at resIdS1 without a gap.
     */
    public final static int resIdA0 = 1;
    public final static int resIdA1 = 4;
    public final static int resIdA2 = 2;
    public final static int resIdA3 = 1;
    /**
     * The suffix-0 values jump here from 1 to 86, then to 116 at resIdC0. From there they rise by
     * one to 126 at resIdM0, the largest index constant in the class.
     */
    public final static int resIdB0 = 86;
    public final static int resIdB1 = 5;
    public final static int resIdB2 = 3;
    public final static int resIdB3 = 2;
    public final static int resIdC0 = 116;
    public final static int resIdC1 = 6;
    public final static int resIdC2 = 4;
    public final static int resIdD0 = 117;
    public final static int resIdD1 = 7;
    public final static int resIdD3 = 0;
    public final static int resIdE0 = 118;
    public final static int resIdE1 = 8;
    public final static int resIdE3 = 1;
    public final static int resIdF0 = 119;
    public final static int resIdF1 = 9;
    /**
     * The suffix-2 count starts at 0 here and climbs to 5 at resIdK2, then resumes at 10 with
     * resIdL2 and reaches 15 at resIdQ2.
     */
    public final static int resIdF2 = 0;
    public final static int resIdF3 = 2;
    public final static int resIdG0 = 120;
    public final static int resIdG1 = 10;
    public final static int resIdG2 = 1;
    public final static int resIdH0 = 121;
    public final static int resIdH1 = 11;
    public final static int resIdH2 = 2;
    public final static int resIdI0 = 122;
    public final static int resIdI1 = 12;
    public final static int resIdI2 = 3;
    public final static int resIdJ0 = 123;
    public final static int resIdJ1 = 13;
    public final static int resIdJ2 = 4;
    public final static int resIdK0 = 124;
    public final static int resIdK1 = 14;
    public final static int resIdK2 = 5;
    public final static int resIdL0 = 125;
    public final static int resIdL1 = 15;
    public final static int resIdL2 = 10;
    public final static int resIdM0 = 126;
    public final static int resIdM1 = 16;
    public final static int resIdM2 = 11;
    public final static int resIdN1 = 17;
    public final static int resIdN2 = 12;
    /**
     * The suffix-0 count restarts at 0 here and reaches 3 at resIdT0; resIdV0 then starts another
     * run from 0 to 3 at resIdY0.
     */
    public final static int resIdO0 = 0;
    public final static int resIdO1 = 18;
    public final static int resIdO2 = 13;
    public final static int resIdP1 = 19;
    public final static int resIdP2 = 14;
    public final static int resIdQ0 = 0;
    public final static int resIdQ1 = 20;
    public final static int resIdQ2 = 15;
    public final static int resIdR0 = 1;
    public final static int resIdR1 = 21;
    public final static int resIdS0 = 2;
    public final static int resIdS1 = 22;
    /**
     * resIdS2 restarts the suffix-2 count at 0; from resIdT2 it rises by one to 8 at resIdZ2,
     * passing over 1.
     */
    public final static int resIdS2 = 0;
    public final static int resIdT0 = 3;
    public final static int resIdT2 = 2;
    /**
     * The suffix-1 values from resIdU1 to resIdX1 are 1, 5, 7 and 8, not consecutive, and resIdZ1
     * drops back to 0.
     */
    public final static int resIdU1 = 1;
    public final static int resIdU2 = 3;
    public final static int resIdV0 = 0;
    public final static int resIdV1 = 5;
    public final static int resIdV2 = 4;
    public final static int resIdW0 = 1;
    public final static int resIdW1 = 7;
    public final static int resIdW2 = 5;
    public final static int resIdX0 = 2;
    public final static int resIdX1 = 8;
    public final static int resIdX2 = 6;
    public final static int resIdY0 = 3;
    public final static int resIdY2 = 7;
    public final static int resIdZ1 = 0;
    public final static int resIdZ2 = 8;
    /**
     * The lower-letter suffix-3 constants run from 9 at resIdLowerA3 to 29 at resIdLowerU3, one
     * more per letter. The suffix-0 ones run from 1 to 6 through resIdLowerF0.
     */
    public final static int resIdLowerA0 = 1;
    public final static int resIdLowerA2 = 2;
    public final static int resIdLowerA3 = 9;
    public final static int resIdLowerB0 = 2;
    /**
     * Lower-letter suffix-1 values run 0 to 8 from resIdLowerB1 to resIdLowerJ1, then restart at 0
     * for resIdLowerM1, resIdLowerP1 and resIdLowerW1.
     */
    public final static int resIdLowerB1 = 0;
    public final static int resIdLowerB3 = 10;
    public final static int resIdLowerC0 = 3;
    public final static int resIdLowerC1 = 1;
    public final static int resIdLowerC3 = 11;
    public final static int resIdLowerD0 = 4;
    public final static int resIdLowerD1 = 2;
    /**
     * The lower-letter suffix-2 count starts at 0 with resIdLowerD2, starts again at 0 with
     * resIdLowerG2, and rises to 16 at resIdLowerW2.
     */
    public final static int resIdLowerD2 = 0;
    public final static int resIdLowerD3 = 12;
    public final static int resIdLowerE0 = 5;
    public final static int resIdLowerE1 = 3;
    public final static int resIdLowerE2 = 1;
    public final static int resIdLowerE3 = 13;
    public final static int resIdLowerF0 = 6;
    public final static int resIdLowerF1 = 4;
    public final static int resIdLowerF3 = 14;
    public final static int resIdLowerG1 = 5;
    public final static int resIdLowerG2 = 0;
    public final static int resIdLowerG3 = 15;
    /**
     * resIdLowerH0 restarts the lower suffix-0 count at 1. It climbs to 15 at resIdLowerV0, after
     * which resIdLowerW0 jumps to 18, leaving 16 and 17 unused.
     */
    public final static int resIdLowerH0 = 1;
    public final static int resIdLowerH1 = 6;
    public final static int resIdLowerH2 = 1;
    public final static int resIdLowerH3 = 16;
    public final static int resIdLowerI0 = 2;
    public final static int resIdLowerI1 = 7;
    public final static int resIdLowerI2 = 2;
    public final static int resIdLowerI3 = 17;
    public final static int resIdLowerJ0 = 3;
    public final static int resIdLowerJ1 = 8;
    public final static int resIdLowerJ2 = 3;
    public final static int resIdLowerJ3 = 18;
    public final static int resIdLowerK0 = 4;
    public final static int resIdLowerK2 = 4;
    public final static int resIdLowerK3 = 19;
    public final static int resIdLowerL0 = 5;
    public final static int resIdLowerL2 = 5;
    public final static int resIdLowerL3 = 20;
    public final static int resIdLowerM0 = 6;
    public final static int resIdLowerM1 = 0;
    public final static int resIdLowerM2 = 6;
    public final static int resIdLowerM3 = 21;
    public final static int resIdLowerN0 = 7;
    public final static int resIdLowerN1 = 1;
    public final static int resIdLowerN2 = 7;
    public final static int resIdLowerN3 = 22;
    public final static int resIdLowerO0 = 8;
    public final static int resIdLowerO2 = 8;
    public final static int resIdLowerO3 = 23;
    public final static int resIdLowerP0 = 9;
    public final static int resIdLowerP1 = 0;
    public final static int resIdLowerP2 = 9;
    public final static int resIdLowerP3 = 24;
    public final static int resIdLowerQ0 = 10;
    public final static int resIdLowerQ1 = 1;
    public final static int resIdLowerQ2 = 10;
    public final static int resIdLowerQ3 = 25;
    public final static int resIdLowerR0 = 11;
    public final static int resIdLowerR1 = 2;
    public final static int resIdLowerR2 = 11;
    public final static int resIdLowerR3 = 26;
    public final static int resIdLowerS0 = 12;
    public final static int resIdLowerS1 = 3;
    public final static int resIdLowerS2 = 12;
    public final static int resIdLowerS3 = 27;
    public final static int resIdLowerT0 = 13;
    public final static int resIdLowerT1 = 4;
    public final static int resIdLowerT2 = 13;
    public final static int resIdLowerT3 = 28;
    public final static int resIdLowerU0 = 14;
    public final static int resIdLowerU1 = 5;
    public final static int resIdLowerU2 = 14;
    public final static int resIdLowerU3 = 29;
    public final static int resIdLowerV0 = 15;
    public final static int resIdLowerV2 = 15;
    public final static int resIdLowerW0 = 18;
    public final static int resIdLowerW1 = 0;
    public final static int resIdLowerW2 = 16;
    /**
     * resIdLowerW3 restarts the suffix-3 count at 0, and resIdLowerX3 follows at 4 rather than 1.
     */
    public final static int resIdLowerW3 = 0;
    public final static int resIdLowerX0 = 19;
    public final static int resIdLowerX1 = 1;
    public final static int resIdLowerX3 = 4;
    public final static int resIdLowerY1 = 2;
    public final static int resIdLowerY2 = 0;
    public final static int resIdLowerZ0 = 0;
    public final static int resIdLowerZ1 = 3;
    public final static int resIdLowerZ2 = 1;
    public final static int resIdLowerZ3 = 0;
    /**
     * These names also appear as fields of IntResources with different values, so a reference
     * resolves by the class it is read through. Constants without a suffix digit form short runs:
     * 2 to 5 for resIdA to resIdD, 0 to 7 for resIdG to resIdN, 1 to 3 for resIdQ to resIdS, and 0
     * to 3 for resIdU to resIdX.
     */
    public final static int resIdA = 2;
    public final static int resIdB = 3;
    public final static int resIdC = 4;
    public final static int resIdD = 5;
    public final static int resIdG = 0;
    public final static int resIdH = 1;
    public final static int resIdI = 2;
    public final static int resIdJ = 3;
    public final static int resIdK = 4;
    public final static int resIdL = 5;
    public final static int resIdM = 6;
    public final static int resIdN = 7;
    public final static int resIdQ = 1;
    public final static int resIdR = 2;
    public final static int resIdS = 3;
    public final static int resIdU = 0;
    public final static int resIdV = 1;
    public final static int resIdW = 2;
    public final static int resIdX = 3;
    public final static int resIdZ = 0;
    public final static int resIdLowerB = 0;
    public final static int resIdLowerC = 1;
    public final static int resIdLowerD = 2;
    public final static int resIdLowerE = 3;
    /**
     * From resIdLowerF the values keep rising but by uneven steps (7, 9, 10, 12 and on) up to 28
     * at resIdLowerS.
     */
    public final static int resIdLowerF = 7;
    public final static int resIdLowerG = 9;
    public final static int resIdLowerH = 10;
    public final static int resIdLowerI = 12;
    public final static int resIdLowerJ = 13;
    public final static int resIdLowerK = 14;
    public final static int resIdLowerL = 15;
    public final static int resIdLowerM = 17;
    public final static int resIdLowerN = 20;
    public final static int resIdLowerO = 22;
    public final static int resIdLowerP = 25;
    public final static int resIdLowerQ = 26;
    public final static int resIdLowerR = 27;
    public final static int resIdLowerS = 28;
    public final static int resIdLowerU = 0;
    public final static int resIdLowerW = 0;
    public final static int resIdLowerZ = 0;
    /**
     * 29 values. Ten of them also appear in attrArrayR2, including the consecutive run 2130968670
     * to 2130968675, and five appear in attrArrayY.
     */
    public final static int[] attrArrayA = {
        2130968627,
        2130968628,
        2130968629,
        2130968670,
        2130968671,
        2130968672,
        2130968673,
        2130968674,
        2130968675,
        2130968677,
        2130968682,
        2130968683,
        2130968702,
        2130968720,
        2130968721,
        2130968722,
        2130968723,
        2130968724,
        2130968729,
        2130968732,
        2130968752,
        2130968760,
        2130968772,
        2130968775,
        2130968776,
        2130968804,
        2130968807,
        2130968835,
        2130968844
    };
    /**
     * A one-element array whose only value also opens attrArrayK1.
     */
    public final static int[] attrArrayT = {
        16842931
    };
    public final static int[] attrArrayV = {
        16843071
    };
    /**
     * Length zero, so reading any element throws ArrayIndexOutOfBoundsException and a loop over it
     * runs no iterations.
     */
    public final static int[] attrArrayX = {
    };
    /**
     * Six values; every one except 2130968654 also appears in attrArrayA.
     */
    public final static int[] attrArrayY = {
        2130968627,
        2130968628,
        2130968654,
        2130968720,
        2130968807,
        2130968844
    };
    public final static int[] attrArrayE = {
        2130968704,
        2130968730
    };
    /**
     * Eight values; the first also appears second in attrArrayC3.
     */
    public final static int[] attrArrayF = {
        16842994,
        2130968641,
        2130968642,
        2130968741,
        2130968742,
        2130968757,
        2130968794,
        2130968795
    };
    /**
     * Also empty, with the same behaviour on access as attrArrayX.
     */
    public final static int[] attrArrayO = {
    };
    public final static int[] attrArrayP = {
        16843033,
        2130968800,
        2130968833,
        2130968834
    };
    /**
     * Four values; the first also appears third in attrArrayD2.
     */
    public final static int[] attrArrayTUpper = {
        16843074,
        2130968830,
        2130968831,
        2130968832
    };
    /**
     * Seven values; the first also opens attrArrayG0.
     */
    public final static int[] attrArrayYUpper = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * 22 values; its last four are the same four that close attrArrayE2.
     */
    public final static int[] attrArrayG0 = {
        16842804,
        2130968622,
        2130968623,
        2130968624,
        2130968625,
        2130968626,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968703,
        2130968705,
        2130968707,
        2130968716,
        2130968734,
        2130968736,
        2130968813,
        2130968824
    };
    /**
     * The largest array here, with 127 values, much of it in runs of consecutive numbers such as
     * 2130968576 to 2130968588.
     */
    public final static int[] attrArrayY0 = {
        16842839,
        16842926,
        2130968576,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968590,
        2130968591,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968611,
        2130968612,
        2130968613,
        2130968614,
        2130968615,
        2130968621,
        2130968633,
        2130968634,
        2130968635,
        2130968636,
        2130968637,
        2130968638,
        2130968643,
        2130968644,
        2130968650,
        2130968651,
        2130968658,
        2130968659,
        2130968660,
        2130968661,
        2130968662,
        2130968663,
        2130968664,
        2130968665,
        2130968666,
        2130968667,
        2130968676,
        2130968679,
        2130968680,
        2130968681,
        2130968684,
        2130968686,
        2130968697,
        2130968698,
        2130968699,
        2130968700,
        2130968701,
        2130968722,
        2130968728,
        2130968737,
        2130968738,
        2130968739,
        2130968740,
        2130968743,
        2130968744,
        2130968745,
        2130968746,
        2130968747,
        2130968748,
        2130968749,
        2130968750,
        2130968751,
        2130968768,
        2130968769,
        2130968770,
        2130968771,
        2130968773,
        2130968780,
        2130968781,
        2130968782,
        2130968783,
        2130968786,
        2130968787,
        2130968788,
        2130968789,
        2130968797,
        2130968798,
        2130968811,
        2130968814,
        2130968815,
        2130968816,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130968822,
        2130968823,
        2130968845,
        2130968846,
        2130968847,
        2130968848,
        2130968854,
        2130968856,
        2130968857,
        2130968858,
        2130968859,
        2130968860,
        2130968861,
        2130968862,
        2130968863,
        2130968864,
        2130968865
    };
    public final static int[] attrArrayN0 = {
        2130968616
    };
    public final static int[] attrArrayP0 = {
        16843016,
        2130968647,
        2130968648,
        2130968649
    };
    public final static int[] attrArrayU0 = {
        16843015,
        2130968639,
        2130968645,
        2130968646
    };
    public final static int[] attrArrayZ0 = {
        2130968619,
        2130968620,
        2130968632,
        2130968657,
        2130968691,
        2130968718,
        2130968796,
        2130968826
    };
    public final static int[] attrArrayLowerA1 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968683,
        2130968685,
        2130968755,
        2130968792
    };
    public final static int[] attrArrayK1 = {
        16842931,
        16842996,
        16842997,
        16843137
    };
    public final static int[] attrArrayL1 = {
        16843436,
        16843437
    };
    /**
     * Six values, five of which also appear in attrArrayV1; 16843232 is the exception.
     */
    public final static int[] attrArrayO1 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    /**
     * 23 values. Because the order is ascending, the 13 smaller values come first and the 10
     * larger ones follow.
     */
    public final static int[] attrArrayV1 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968589,
        2130968609,
        2130968610,
        2130968618,
        2130968669,
        2130968725,
        2130968726,
        2130968762,
        2130968791,
        2130968849
    };
    public final static int[] attrArrayT1 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130968774,
        2130968802
    };
    public final static int[] attrArrayY1 = {
        16843126,
        16843465,
        2130968763
    };
    public final static int[] attrArrayB2 = {
        2130968801
    };
    public final static int[] attrArrayC2 = {
        2130968764,
        2130968767
    };
    public final static int[] attrArrayF2 = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130968653,
        2130968668,
        2130968678,
        2130968719,
        2130968727,
        2130968735,
        2130968777,
        2130968778,
        2130968784,
        2130968785,
        2130968803,
        2130968808,
        2130968855
    };
    /**
     * Five values. 16843126 also appears in attrArrayY1, and 2130968772 appears in both attrArrayA
     * and attrArrayR2.
     */
    public final static int[] attrArrayX2 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130968772
    };
    public final static int[] attrArrayD2 = {
        16843044,
        16843045,
        16843074,
        2130968793,
        2130968799,
        2130968809,
        2130968810,
        2130968812,
        2130968827,
        2130968828,
        2130968829,
        2130968850,
        2130968851,
        2130968852
    };
    /**
     * 16 values: twelve smaller ones first, then the four that also close attrArrayG0.
     */
    public final static int[] attrArrayE2 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130968707,
        2130968716,
        2130968813,
        2130968824
    };
    /**
     * 30 values, the longest array after attrArrayY0; its first value also opens attrArrayLowerA1.
     */
    public final static int[] attrArrayR2 = {
        16842927,
        16843072,
        2130968640,
        2130968655,
        2130968656,
        2130968670,
        2130968671,
        2130968672,
        2130968673,
        2130968674,
        2130968675,
        2130968752,
        2130968753,
        2130968754,
        2130968756,
        2130968758,
        2130968759,
        2130968772,
        2130968804,
        2130968805,
        2130968806,
        2130968835,
        2130968836,
        2130968837,
        2130968838,
        2130968839,
        2130968840,
        2130968841,
        2130968842,
        2130968843
    };
    /**
     * Five values; the second also opens attrArrayF2.
     */
    public final static int[] attrArrayV3 = {
        16842752,
        16842970,
        2130968765,
        2130968766,
        2130968825
    };
    public final static int[] attrArrayY3 = {
        16842964,
        2130968630,
        2130968631
    };
    /**
     * Three values. The first also appears in attrArrayO1 and attrArrayV1, and the second in
     * attrArrayF.
     */
    public final static int[] attrArrayC3 = {
        16842960,
        16842994,
        16842995
    };
}
