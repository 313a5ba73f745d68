package com.torlebex.qmbook.store.model.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A book-store page (a tab's index or one of its next pages). The sections are flattened into the
 * adapter's rows (getMappedEntities) once, by BookStoreRepository.
 */
public class BookStoreResponse extends BaseGenericResponse<BookStoreDataEntity> {

    private transient ArrayList<BookStoreMapEntity> mappedEntities;

    public List<BookStoreMapEntity> getMappedEntities() {
        if (mappedEntities == null) {
            mappedEntities = new ArrayList<>();
        }
        return mappedEntities;
    }
}
