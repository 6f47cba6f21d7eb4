/*
 * Value object for the metadata of one database file: ids, direction, process id,
 * trace/error/archive flags, a reference, a description and tags. Getters are public through
 * Metadata. The setters are package-private, so only classes in this impl package can fill an
 * instance. Tags have no setter; callers change them through the list that getTags returns.
 */
package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;
import de.renvofen.helpdesk.shared.database.file.metadata.Tag;

import java.util.ArrayList;
import java.util.List;

public class DefaultMetadata implements Metadata
{
    private int id;
    private int fileId;
    /**
     * Files with no explicit direction report Local.
     */
    private Direction direction = Direction.Local;
    private int processId;
    private boolean traceFile;
    private boolean errorFile;
    private boolean archiveFile;
    private String fileReference;
    private String description;
    /**
     * Starts empty and is never null unless changed through reflection. getTags returns this same
     * list, so additions through it change this metadata.
     */
    private List<Tag> tags = new ArrayList<>();

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public int getFileId()
    {
        return fileId;
    }

    @Override
    public Direction getDirection()
    {
        return direction;
    }

    @Override
    public int getProcessId()
    {
        return processId;
    }

    @Override
    public boolean isTraceFile()
    {
        return traceFile;
    }

    @Override
    public boolean isErrorFile()
    {
        return errorFile;
    }

    @Override
    public boolean isArchiveFile()
    {
        return archiveFile;
    }

    @Override
    public String getFileReference()
    {
        return fileReference;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public List<Tag> getTags()
    {
        return tags;
    }

    /**
     * Package-private, so code outside the impl package can only read these values.
     */
    void setId(int id)
    {
        this.id = id;
    }

    void setFileId(int fileId)
    {
        this.fileId = fileId;
    }

    void setDirection(Direction direction)
    {
        this.direction = direction;
    }

    void setProcessId(int processId)
    {
        this.processId = processId;
    }

    void setTraceFile(boolean traceFile)
    {
        this.traceFile = traceFile;
    }

    void setErrorFile(boolean errorFile)
    {
        this.errorFile = errorFile;
    }

    void setArchiveFile(boolean archiveFile)
    {
        this.archiveFile = archiveFile;
    }

    void setDescription(String description)
    {
        this.description = description;
    }

    void setFileReference(String fileReference)
    {
        this.fileReference = fileReference;
    }
}
