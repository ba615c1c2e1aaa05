package com.lanmevel.uamodule.bean;

/**
 * The experiment section of a report (JSON key experiment). UACountUtil never sets it, so it is
 * sent as "".
 */
public class UADataExperiment {

}
