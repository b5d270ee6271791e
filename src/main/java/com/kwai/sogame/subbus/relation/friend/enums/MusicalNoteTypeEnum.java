package com.kwai.sogame.subbus.relation.friend.enums;

/**
 * Empty holder. The note type range is declared on the nested MNT annotation.
 */
public class MusicalNoteTypeEnum {

}
